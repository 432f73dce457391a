/*
 * Feeds an ExpandableListView with relation names as groups and, under each group, a list of
 * FaceItem rows drawn with the same item layout as the recycler adapter. groups and children are
 * parallel lists: children.get(i) holds the faces under groups.get(i). Both are public, so the
 * owner can swap or edit them. Row views are recycled through convertView, with a tag holding
 * their looked-up child views. Ids are the positions themselves and are reported as stable.
 */
package com.zaldefen.ulifeplus.ui.face;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import ftp.image.ImageLoadHelper;
import app.misc.DateUtils;

import java.util.List;

public class FaceRecordExpandableAdapter implements ExpandableListAdapter {
   /**
    * Reassigned on every getChildView call; it only points at the holder of the view currently
    * being filled.
    */
   private FaceRecordExpandableAdapter.ChildViewHolder childHolder;
   public List<List<FaceItem>> children;
   private Context context;
   public List<String> groups;
   private FaceRecordExpandableAdapter.GroupViewHolder groupHolder;

   public FaceRecordExpandableAdapter(List<String> groups, List<List<FaceItem>> children, Context context) {
      this.groups = groups;
      this.children = children;
      this.context = context;
   }

   @Override
   public boolean areAllItemsEnabled() {
      return false;
   }

   @Override
   public Object getChild(int groupPosition, int childPosition) {
      return this.children.get(groupPosition).get(childPosition);
   }

   @Override
   public long getChildId(int groupPosition, int childPosition) {
      // Positions double as ids. Because hasStableIds returns true, a reordered list keeps ids
      // tied to slots rather than to faces.
      return childPosition;
   }

   @Override
   public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
      if(convertView == null) {
         // Inflated without a parent, so layout params from the root element of the item layout
         // are not applied.
         convertView = LayoutInflater.from(this.context).inflate(R.layout.ai_record_item, null);
         this.childHolder = new FaceRecordExpandableAdapter.ChildViewHolder();
         this.childHolder.faceImage = convertView.findViewById(R.id.iv_face);
         this.childHolder.nameText = convertView.findViewById(R.id.tv_name);
         this.childHolder.typeText = convertView.findViewById(R.id.tv_type);
         this.childHolder.frequencyText = convertView.findViewById(R.id.tv_frequency);
         this.childHolder.lastTimeText = convertView.findViewById(R.id.tv_lasttime);
         this.childHolder.footText = convertView.findViewById(R.id.tv_foot);
         convertView.setTag(this.childHolder);
      } else {
         this.childHolder = (FaceRecordExpandableAdapter.ChildViewHolder)convertView.getTag();
      }

      // An out-of-range child index returns the view as it came, showing whatever a recycled view
      // last held.
      if(childPosition >= this.children.get(groupPosition).size()) {
         return convertView;
      } else {
         FaceItem item = this.children.get(groupPosition).get(childPosition);
         // Same display rules as the recycler adapter: an empty relation or the stranger string
         // shows the stranger label, an empty name shows blank text, and missing last-seen text
         // falls back to the formatted timestamp.
         if(!TextUtils.isEmpty(item.info.relation) && !item.info.relation.equals(this.context.getString(R.string.stranger))) {
            this.childHolder.typeText.setText(item.info.relation);
         } else {
            this.childHolder.typeText.setText(this.context.getString(R.string.stranger));
         }

         if(!TextUtils.isEmpty(item.info.name)) {
            this.childHolder.nameText.setText(item.info.name);
         } else {
            this.childHolder.nameText.setText("");
         }

         TextView frequencyText = this.childHolder.frequencyText;
         StringBuilder frequency = new StringBuilder();
         frequency.append(this.context.getString(R.string.in_the_last_seven_days));
         frequency.append(item.info.frequency);
         frequency.append(this.context.getString(R.string.times));
         frequencyText.setText(frequency.toString());
         if(!TextUtils.isEmpty(item.lastTime)) {
            this.childHolder.lastTimeText.setText(item.lastTime);
         } else {
            String time = DateUtils.formatDateTime(item.timestamp);
            this.childHolder.lastTimeText.setText(time);
         }

         ImageView faceImage = this.childHolder.faceImage;
         // curUrl must be non-null, and the context must be an Activity when the URL starts with
         // ftp or http.
         if(!item.info.curUrl.startsWith("ftp") && !item.info.curUrl.startsWith("http")) {
            faceImage.setImageResource(R.drawable.icon_portrait_default);
         } else {
            ImageLoadHelper.loadPortrait((Activity)this.context, faceImage, item.info.curUrl);
         }

         return convertView;
      }
   }

   @Override
   public int getChildrenCount(int groupPosition) {
      return this.children.get(groupPosition).size();
   }

   @Override
   public long getCombinedChildId(long groupId, long childId) {
      // Sets the top bit to mark a child, puts the low 31 bits of the group id in bits 32 to 62,
      // and puts the low 32 bits of the child id below them. Group 2, child 5 gives
      // 0x8000000200000005.
      return 0x8000000000000000L | ((groupId & 0x7FFFFFFFL) << 32) | (childId & 0xFFFFFFFFL);
   }

   @Override
   public long getCombinedGroupId(long groupId) {
      // The top bit stays clear, so group ids never collide with child ids. Group 2 gives
      // 0x0000000200000000.
      return (groupId & 0x7FFFFFFFL) << 32;
   }

   @Override
   public Object getGroup(int groupPosition) {
      return this.groups.get(groupPosition);
   }

   @Override
   public int getGroupCount() {
      return this.groups.size();
   }

   @Override
   public long getGroupId(int groupPosition) {
      return groupPosition;
   }

   @Override
   public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      if(convertView == null) {
         convertView = LayoutInflater.from(this.context).inflate(R.layout.face_record_group, null);
         this.groupHolder = new FaceRecordExpandableAdapter.GroupViewHolder();
         this.groupHolder.arrowImage = convertView.findViewById(R.id.iv_arrow);
         this.groupHolder.groupText = convertView.findViewById(R.id.tv_group);
         convertView.setTag(this.groupHolder);
      } else {
         this.groupHolder = (FaceRecordExpandableAdapter.GroupViewHolder)convertView.getTag();
      }

      this.groupHolder.groupText.setText(this.groups.get(groupPosition));
      // The arrow icon follows the expanded state passed in on each call.
      if(isExpanded) {
         this.groupHolder.arrowImage.setImageResource(R.drawable.icon_expand_grouping);
      } else {
         this.groupHolder.arrowImage.setImageResource(R.drawable.icon_closing_group);
      }

      return convertView;
   }

   @Override
   public boolean hasStableIds() {
      return true;
   }

   @Override
   public boolean isChildSelectable(int groupPosition, int childPosition) {
      return true;
   }

   @Override
   public boolean isEmpty() {
      // Reports non-empty even when groups has no entries.
      return false;
   }

   @Override
   public void onGroupCollapsed(int groupPosition) {
   }

   @Override
   public void onGroupExpanded(int groupPosition) {
   }

   @Override
   public void registerDataSetObserver(DataSetObserver observer) {
   }

   @Override
   public void unregisterDataSetObserver(DataSetObserver observer) {
   }

   /**
    * Holds a row's child views so that a recycled row skips the findViewById lookups.
    */
   class ChildViewHolder {
      ImageView faceImage;
      TextView nameText;
      TextView typeText;
      TextView frequencyText;
      TextView lastTimeText;
      TextView footText;
   }

   class GroupViewHolder {
      ImageView arrowImage;
      TextView groupText;
   }
}
