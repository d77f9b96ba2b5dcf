/*
 * Feeds an ExpandableListView from a list of folder names and a map from each name to its
 * subfolders. The constructor takes a snapshot of both, and every filter pass starts from that
 * snapshot. Because of this, widening or clearing the query brings folders back. performFiltering
 * builds fresh lists on the Filter's worker thread, and publishResults copies them into the
 * caller's list and map on the UI thread, then notifies the view.
 */
package com.DALRAFEN.iLearn.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.DALRAFEN.iLearn.Model.SubFolderData;
import com.DALRAFEN.iLearn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Knowledge-centre folders (groups, by name) with their subfolders (children). A folder with no
 * entry in the map has no children.
 * The filter narrows the caller's own header list and child map in place, so the positions the
 * list view reports on a click still index the caller's lists: a folder whose name contains the
 * text keeps all its subfolders, any other folder keeps only the subfolders whose name contains
 * it, and folders left with nothing are hidden.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter implements Filterable {

    private final Context context;
    private final List<String> listDataHeader;
    private final HashMap<String, List<SubFolderData>> listDataChild;
    /**
     * The snapshot is taken only once. Anything the caller adds to its own lists after
     * construction is not in it, and the next filter overwrites the caller's lists with snapshot
     * data.
     */
    private final List<String> originalHeader;
    private final HashMap<String, List<SubFolderData>> originalChild;

    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<SubFolderData>> listChildData) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
        this.originalHeader = new ArrayList<>(listDataHeader);
        this.originalChild = new HashMap<>();
        for (String key : listChildData.keySet()) {
            // Each child list is copied, so that later edits to the caller's lists, including the
            // filter's own clear and putAll, cannot change the snapshot.
            originalChild.put(key, new ArrayList<>(listChildData.get(key)));
        }
    }

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The null check is what makes a folder with no map entry report 0 children.
        List<SubFolderData> children = listDataChild.get(listDataHeader.get(groupPosition));
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // There is no null check here, because the list view only asks for child positions below
        // getChildrenCount, and that count is 0 for a folder with no entry.
        return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds is false, because filtering moves folders to
        // new positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row view is reused, and only its text is replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expandable_list_group, parent, false);
        }
        TextView header = (TextView) convertView.findViewById(R.id.txt_expandable_group);
        header.setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expandable_list_item, parent, false);
        }
        SubFolderData child = (SubFolderData) getChild(groupPosition, childPosition);
        TextView item = (TextView) convertView.findViewById(R.id.txt_expandable_item);
        item.setText(child.subfoldername);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // For example, " Safety " becomes "safety". A null or blank query becomes "",
                // which keeps every folder with all of its subfolders.
                String query = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT).trim();
                List<String> headers = new ArrayList<>();
                HashMap<String, List<SubFolderData>> children = new HashMap<>();
                for (String header : originalHeader) {
                    List<SubFolderData> all = originalChild.get(header);
                    // For example, with "safety", the folder "Fire Safety" is kept with all of its
                    // subfolders. The folder "Forms", with subfolders "Safety Audit" and "Leave",
                    // falls through to the subfolder check below.
                    if (query.isEmpty() || header.toLowerCase(Locale.ROOT).contains(query)) {
                        headers.add(header);
                        if (all != null) {
                            children.put(header, new ArrayList<>(all));
                        }
                        continue;
                    }
                    // A folder whose name did not match and that has no subfolders can match
                    // nothing, so it is dropped.
                    if (all == null) {
                        continue;
                    }
                    List<SubFolderData> matching = new ArrayList<>();
                    for (SubFolderData data : all) {
                        // A subfolder with a null name never matches. Continuing the example,
                        // "Forms" keeps only "Safety Audit".
                        if (data.subfoldername != null
                                && data.subfoldername.toLowerCase(Locale.ROOT).contains(query)) {
                            matching.add(data);
                        }
                    }
                    if (!matching.isEmpty()) {
                        headers.add(header);
                        children.put(header, matching);
                    }
                }
                FilterResults results = new FilterResults();
                // Both results travel in a two-element array: the headers first, then the child
                // map. The count is the number of folders kept.
                results.values = new Object[]{headers, children};
                results.count = headers.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                Object[] values = (Object[]) results.values;
                // The contents are replaced in place rather than the fields reassigned, because
                // these objects are the caller's own. That is what keeps click positions in line
                // with the caller's lists.
                listDataHeader.clear();
                listDataHeader.addAll((List<String>) values[0]);
                listDataChild.clear();
                listDataChild.putAll((HashMap<String, List<SubFolderData>>) values[1]);
                notifyDataSetChanged();
            }
        };
    }
}
