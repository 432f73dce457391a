/*
 * Shows gallery files as rows in a swipe-menu RecyclerView, each row showing timestamp, name,
 * size, icon and, in edit mode, a selection checkbox. Listeners are attached once per view holder
 * in bindItemListeners, and each event reads the holder's current adapter position, so recycled
 * rows report the row they show now. In normal mode a tap or long press goes to the item click
 * listener. In edit mode a tap toggles the checkbox, whose change listener reports to the
 * ItemCheckListener, and swiping is turned off.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import adapter.AdapterCallbacks;
import adapter.ItemViewHolder;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.FileData;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.util.List;

import logging.Logger;

public class GalleryItemAdapter extends SwipeMenuAdapter<ItemViewHolder> {

  /**
   * Switched only through enableEditMode and disableEditMode, which both rebind every row so
   * checkbox visibility and swipe state follow.
   */
  private boolean editMode = false;
  private List<FileData> files;
  private ItemCheckListener checkedListener;
  private AdapterCallbacks.ItemClickListener itemListener;

  public interface ItemCheckListener {
    void onItemChecked(CompoundButton buttonView, int position, boolean isChecked);
  }

  /**
   * The list is kept by reference, so changes the caller makes to it appear after the next notify
   * call.
   */
  public GalleryItemAdapter(List<FileData> files) {
    this.files = files;
  }

  public void setItemCheckListener(ItemCheckListener listener) {
    checkedListener = listener;
  }

  public void setItemClickListener(AdapterCallbacks.ItemClickListener itemClickListener) {
    itemListener = itemClickListener;
  }

  @Override
  public View onCreateContentView(ViewGroup parent, int viewType) {
    return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gallery_item, parent, false);
  }

  @Override
  public ItemViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
    ItemViewHolder viewHolder = ItemViewHolder.create(realContentView.getContext(), realContentView);
    bindItemListeners(viewHolder);
    return viewHolder;
  }

  @Override
  public int getItemCount() {
    // A null list gives zero rows instead of throwing.
    return files == null ? 0 : files.size();
  }

  public void enableEditMode() {
    this.editMode = true;
    notifyDataSetChanged();
  }

  public void disableEditMode() {
    this.editMode = false;
    notifyDataSetChanged();
  }

  public boolean isEditMode() {
    return this.editMode;
  }

  @Override
  public void onBindViewHolder(final ItemViewHolder holder, int position) {
    View contentView = holder.itemView;
    if (contentView instanceof SwipeMenuLayout) {
      SwipeMenuLayout swipeLayout = (SwipeMenuLayout) contentView;

      // In edit mode an open swipe menu is closed first, then swiping is disabled so rows can only
      // be tapped to toggle selection.
      if (isEditMode()) {
        if (swipeLayout.isMenuOpen()) {
          swipeLayout.smoothCloseMenu();
        }
        swipeLayout.setSwipeEnable(false);
      } else {
        swipeLayout.setSwipeEnable(true);
      }
    }

    FileData fileData = files.get(position);
    holder.setText(R.id.tv_timestamp, fileData.getTimestamp());
    holder.setText(R.id.tv_name, fileData.getFileName());
    holder.setText(R.id.tv_file_size, fileData.getFileSize());
    holder.setImageResource(R.id.imageView, fileData.getImageId());

    if (editMode) {
      holder.setVisibility(R.id.cbox_select, View.VISIBLE);
      CheckBox checkBox = holder.getView(R.id.cbox_select);
      // setChecked fires the change listener from bindItemListeners when the state actually
      // changes, so rebinding a recycled row can report a check change for that row's position to
      // checkedListener.
      checkBox.setChecked(fileData.isSelected());
    } else {
      holder.setVisibility(R.id.cbox_select, View.GONE);
    }
  }

  /**
   * getAdapterPosition is read at event time, not bind time, and can be RecyclerView.NO_POSITION
   * (-1) while the row is being removed or rebound.
   */
  protected void bindItemListeners(final ItemViewHolder holder) {
    // setup internal click listener
    holder
        .getItemView()
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                if (itemListener != null) {
                  int position = holder.getAdapterPosition();

                  Logger.log(
                      "GalleryRecyclerViewAdapter",
                      "setOnClickListener >>> viewHolder.getAdapterPosition()="
                          + holder.getAdapterPosition());
                  // In edit mode a tap flips the checkbox; the resulting change goes through the
                  // checkbox listener below, not through itemListener. The flip only happens when
                  // an item click listener is set.
                  if (!editMode) {
                    itemListener.onItemClick(v, holder, position);
                  } else {
                    CheckBox checkBox = holder.getView(R.id.cbox_select);
                    Logger.log(
                        "GalleryRecyclerViewAdapter",
                        "setOnClickListener >>> checkBox.isChecked()=" + checkBox.isChecked());
                    ((CheckBox) holder.getView(R.id.cbox_select)).setChecked(!checkBox.isChecked());
                  }
                }
              }
            });

    holder
        .getItemView()
        .setOnLongClickListener(
            new View.OnLongClickListener() {
              @Override
              public boolean onLongClick(View v) {
                if (itemListener != null && !editMode) { // 如果此时已开启了编辑模式，也不必再执行了
                  int position = holder.getAdapterPosition();
                  return itemListener.onItemLongClick(v, holder, position);
                }
                // Returning false leaves the long press unconsumed.
                return false;
              }
            });

    CheckBox checkBox = holder.getView(R.id.cbox_select);
    checkBox.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (checkedListener != null) {
              int position = holder.getAdapterPosition();
              Logger.log(
                  "GalleryRecyclerViewAdapter",
                  "onCheckedChanged >>> position" + position + " >>> isChecked=" + isChecked);
              checkedListener.onItemChecked(buttonView, position, isChecked);
            }
          }
        });
  }
}
