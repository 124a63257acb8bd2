/*
 * Lists a store's employees for choosing one, with one name per row taken from the list it was
 * given. getItemId and getEmployeeName both look up the same position, so a clicked row's id is
 * that employee's EmployeeId.
 */
package com.torlanix.settings.referee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlanix.data.model.referee.RefereeEmployeeListInfo;

import java.util.ArrayList;

/** The employees of a store, one name a row; an item's id is the employee's id. */
public class EmployeeListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list itself, not a copy, so the caller's later changes show once the adapter is
     * told the data changed.
     */
    private final ArrayList<RefereeEmployeeListInfo> employees;

    public EmployeeListAdapter(Context context, ArrayList<RefereeEmployeeListInfo> employees) {
        this.context = context;
        this.employees = employees;
    }

    @Override
    public int getCount() {
        return employees.size();
    }

    @Override
    public RefereeEmployeeListInfo getItem(int position) {
        return employees.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The int EmployeeId is widened to long, so a click listener's id argument is the employee
        // id itself.
        return employees.get(position).EmployeeId;
    }

    /**
     * The row text is the employee's Name, which getView also uses.
     */
    public String getEmployeeName(int position) {
        return employees.get(position).Name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list offers one, otherwise the platform's one-line row
        // is inflated; both have the text1 view set below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getEmployeeName(position));
        return view;
    }
}
