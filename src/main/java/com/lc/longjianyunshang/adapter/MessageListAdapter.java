/*
 * Shows notice messages from PostIndexNotice in a RecyclerView, one item_message_list row per
 * entry. Each row shows the title, content and creation time, and its icon is chosen from the
 * message type.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.PostIndexNotice;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {

  public Context context;
  public List<PostIndexNotice.MessageList> list = new ArrayList<>();

  /**
   * Keeps the given list reference rather than copying it. The list must not be null, because
   * getItemCount calls size() on it.
   */
  public MessageListAdapter(Context context, List<PostIndexNotice.MessageList> list) {
    this.context = context;
    this.list = list;
  }

  @Override
  public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
    // Inflated against the list without attaching, so the item layout root's layout_width and
    // layout_height apply.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_list, parent, false);
    // The return value is ignored; the holder wraps the inflated view itself.
    ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    PostIndexNotice.MessageList data = list.get(position);
    holder.tv_message_title.setText(data.title);
    holder.tv_message_content.setText(data.content);
    holder.tv_message_time.setText(data.create_time);
    // Type "0" gets the xx2 icon and any other value gets xx1. type must be non-null, since equals
    // is called on it.
    if (data.type.equals("0")) {
      holder.iv_message_logo.setImageResource(R.mipmap.xx2);
    } else {
      holder.iv_message_logo.setImageResource(R.mipmap.xx1);
    }

  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  /**
   * Caches the four row views once, casting each findViewById result explicitly.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_message_time;
    public TextView tv_message_content;
    public TextView tv_message_title;
    public ImageView iv_message_logo;

    public ViewHolder(View itemView) {
      super(itemView);
      tv_message_time = (TextView) itemView.findViewById(R.id.tv_message_time);
      tv_message_content = (TextView) itemView.findViewById(R.id.tv_message_content);
      tv_message_title = (TextView) itemView.findViewById(R.id.tv_message_title);
      iv_message_logo = (ImageView) itemView.findViewById(R.id.iv_message_logo);
    }
  }

}
