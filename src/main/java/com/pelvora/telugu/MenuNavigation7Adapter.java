/*
 * Backs an ExpandableListView with two fixed arrays: a group position indexes groupTitles, and a
 * child position indexes the inner array of childItems for that group. getGroupView and
 * getChildView reuse a recycled row when given one, or inflate menu_group_item or menu_child_item,
 * then set the row's title. Counts and items come from the same arrays, so they stay in step as
 * long as childItems has an entry for every group.
 */
package com.pelvora.telugu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

/**
 * The drawer's expandable list: one row per group title and one per child item. childItems must
 * hold one array per group, in the same order; an empty array gives a group without children.
 */
public class MenuNavigation7Adapter extends BaseExpandableListAdapter {

    private Context context;
    private String[] groupTitles;
    /**
     * childItems[g] must exist for each group g below groupTitles.length, or getChildrenCount and
     * getChildView throw an index error for that group.
     */
    private String[][] childItems;

    public MenuNavigation7Adapter(Context context, String[] groupTitles, String[][] childItems) {
        this.context = context;
        this.groupTitles = groupTitles;
        this.childItems = childItems;
    }

    @Override
    public int getGroupCount() {
        return groupTitles.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With childItems {{"A","B"}, {}}, group 0 reports 2 children and group 1 reports 0, so
        // group 1 expands to nothing.
        return childItems[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childItems[groupPosition][childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, so child ids repeat across groups: the first child of each group
        // has id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // False because the ids are positions and do not follow an item if the arrays change.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row keeps its old text until the next line overwrites it, so the title must
        // be set on every call, not only after inflating.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.menu_group_item, parent, false);
        }
        TextView title = convertView.findViewById(R.id.title);
        title.setText(groupTitles[groupPosition]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.menu_child_item, parent, false);
        }
        TextView title = convertView.findViewById(R.id.title);
        title.setText(childItems[groupPosition][childPosition]);
        return convertView;
    }

    /**
     * Children must be selectable, or the list never calls the activity's onChildClick.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
