/*
 * RecyclerView adapter over a list of items, with the inflater, an optional ad view shown in ad
 * rows, and a listener for picked items that subclasses call.
 */
package com.weldator.baseproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weldator.baseproject.listener.EzItemListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public Context context;
    public List<T> list;
    public LayoutInflater layoutInflater;
    public View adsView;
    protected EzItemListener<T> onItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = new ArrayList<>(list);
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(EzItemListener<T> listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setList(List<T> items) {
        list = new ArrayList<>(items);
    }

    public void add(T item) {
        mutableList().add(item);
    }

    public void addAll(Collection<T> items) {
        mutableList().addAll(items);
    }

    public void clear() {
        mutableList().clear();
    }

    /** Puts an ad row at the position, or last when the list is shorter. */
    public void addAds(T item, int position) {
        List<T> items = mutableList();
        items.add(Math.min(position, items.size()), item);
    }

    private List<T> mutableList() {
        if (!(list instanceof ArrayList)) list = list == null ? new ArrayList<>() : new ArrayList<>(list);
        return list;
    }
}
