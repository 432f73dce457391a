/*
 * Binds FaceItem entries to swipe-menu recycler rows, showing relation, name, a seven-day count,
 * last-seen time and a portrait. It reads and mutates the list passed to its constructor, so
 * replaceItems changes that same list object. Row clicks go to a listener set with
 * setItemClickListener. The row at selectedPosition gets a gray background and all others are
 * white.
 */
package com.zaldefen.ulifeplus.ui.face;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import ftp.image.ImageLoadHelper;
import adapter.ItemViewHolder;
import adapter.AdapterCallbacks;
import app.misc.DateUtils;

import java.util.List;

public class FaceRecordAdapter extends SwipeMenuAdapter<ItemViewHolder> {
   Context context;
   List<FaceItem> items;
   private AdapterCallbacks.ItemClickListener itemClickListener;
   /**
    * A value of -1 highlights no row. Rows compare against this value only when they are rebound,
    * so after changing it the caller must notify the adapter for the color to move.
    */
   public int selectedPosition = -1;

   public FaceRecordAdapter(List<FaceItem> items, Context context) {
      this.items = items;
      this.context = context;
   }

   /**
    * Attached once per holder. The position is read at click time with getAdapterPosition, so it
    * follows later inserts and removals, and it can be -1 (NO_POSITION) for a row being removed.
    */
   private void bindItemClick(final ItemViewHolder holder) {
      holder.getItemView().setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            if(FaceRecordAdapter.this.itemClickListener != null) {
               AdapterCallbacks.ItemClickListener listener = FaceRecordAdapter.this.itemClickListener;
               RecyclerView.ViewHolder viewHolder = holder;
               listener.onItemClick(view, viewHolder, viewHolder.getAdapterPosition());
            }

         }
      });
   }

   public FaceItem getItem(int position) {
      return this.items.get(position);
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(ItemViewHolder holder, int position) {
      FaceItem item = this.items.get(position);
      Context ctx;
      int sexRes;
      if(item.info.sex == 0) {
         ctx = this.context;
         sexRes = R.string.male2;
      } else {
         ctx = this.context;
         sexRes = R.string.female2;
      }

      ctx.getString(sexRes);
      TextView typeText = holder.getView(R.id.tv_type);
      TextView lastTimeText = holder.getView(R.id.tv_lasttime);
      TextView nameText = holder.getView(R.id.tv_name);
      TextView frequencyText = holder.getView(R.id.tv_frequency);
      // An empty relation and the stranger string both show the stranger label; any other text is
      // shown as it is.
      if(!TextUtils.isEmpty(item.info.relation) && !item.info.relation.equals(this.context.getString(R.string.stranger))) {
         typeText.setText(item.info.relation);
      } else {
         typeText.setText(this.context.getString(R.string.stranger));
      }

      if(!TextUtils.isEmpty(item.info.name)) {
         nameText.setText(item.info.name);
      } else {
         nameText.setText("");
      }

      // Built as prefix, count, suffix with no spaces added. For example, frequency 3 gives the
      // seven-day prefix, then 3, then the times suffix.
      StringBuilder frequency = new StringBuilder();
      frequency.append(this.context.getString(R.string.in_the_last_seven_days));
      frequency.append(item.info.frequency);
      frequency.append(this.context.getString(R.string.times));
      frequencyText.setText(frequency.toString());
      // Server-supplied last-seen text wins; the formatted timestamp is used only when that text
      // is null or empty.
      if(!TextUtils.isEmpty(item.lastTime)) {
         lastTimeText.setText(item.lastTime);
      } else {
         lastTimeText.setText(DateUtils.formatDateTime(item.timestamp));
      }

      ImageView faceImage = holder.getView(R.id.iv_face);
      // curUrl must be non-null. Any value starting with ftp or http (which also covers https) is
      // loaded as a portrait and needs the context to be an Activity; anything else shows the
      // default icon.
      if(!item.info.curUrl.startsWith("ftp") && !item.info.curUrl.startsWith("http")) {
         faceImage.setImageResource(R.drawable.icon_portrait_default);
      } else {
         ImageLoadHelper.loadPortrait((Activity)this.context, faceImage, item.info.curUrl);
      }

      if(position == this.selectedPosition) {
         holder.getView(R.id.ll_contain).setBackgroundColor(this.context.getResources().getColor(R.color.grgray));
      } else {
         holder.getView(R.id.ll_contain).setBackgroundColor(this.context.getResources().getColor(R.color.white));
      }

   }

   @Override
   public ItemViewHolder onCompatCreateViewHolder(View view, int viewType) {
      // The view passed in is the content view from onCreateContentView, as wrapped by the swipe
      // menu library.
      ItemViewHolder holder = ItemViewHolder.create(view.getContext(), view);
      this.bindItemClick(holder);
      return holder;
   }

   @Override
   public View onCreateContentView(ViewGroup parent, int viewType) {
      return LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_record_item, parent, false);
   }

   /**
    * Does nothing while items is null. It copies into the existing list instead of swapping
    * references, so passing the adapter's own list would empty it at clear() before addAll runs.
    */
   public void replaceItems(List<FaceItem> newItems) {
      List<FaceItem> current = this.items;
      if(current != null) {
         current.clear();
         this.items.addAll(newItems);
         this.notifyDataSetChanged();
      }

   }

   public void setItemClickListener(AdapterCallbacks.ItemClickListener listener) {
      this.itemClickListener = listener;
   }
}
