/*
 * Binds a list of PayType entries into RecyclerView rows. Each row shows an icon loaded through
 * Glide, a name, and a choice marker that appears only when the entry is chosen. A click on a row
 * reports its current position to the one registered IPayChoiceListener. The adapter keeps no
 * selection state of its own and reads the list given to the constructor on every bind and count.
 */
package com.privovo.sdkcore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.privovo.sdkcore.R;
import com.privovo.sdkcore.model.PayType;

import java.util.List;

public class PayAdapter extends RecyclerView.Adapter<PayAdapter.ViewHolder> {

    /**
     * Optional; while it is null, row clicks do nothing.
     */
    private IPayChoiceListener listener;

    public void setListener(IPayChoiceListener listener) {
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView tvPayName;
        FrameLayout flChoice;
        LinearLayout llRoot;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.xdw_iv_pay);
            tvPayName = (TextView) view.findViewById(R.id.xdw_tv_pay_name);
            flChoice = (FrameLayout) view.findViewById(R.id.xdw_ll_choice);
            llRoot = (LinearLayout) view.findViewById(R.id.ll_root);
        }
    }

    private Context context;
    private int width;
    /**
     * The caller's list reference is stored, so changes made to that list show up here but need a
     * matching notify call on the adapter.
     */
    private List<PayType> payTypes;

    public PayAdapter(Context context, int width, List<PayType> payTypes){
        this.context = context;
        this.width = width;
        this.payTypes = payTypes;
    }


    @Override
    public PayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.xdw_item_pay,null);
        return new PayAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PayAdapter.ViewHolder holder, int position) {
        final PayType payType = payTypes.get(position);
        Glide.with(context).load(payType.getIcon()).into(holder.imageView);
        // GONE rather than INVISIBLE, so the marker takes no space in rows that are not chosen.
        holder.flChoice.setVisibility(payType.isChoice() ? View.VISIBLE : View.GONE);
        holder.tvPayName.setText(payType.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // getAdapterPosition is read at click time, so the reported index follows
                    // later inserts or removals instead of the position the row had when it was
                    // bound.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return payTypes.size();
    }

    public interface IPayChoiceListener {
        void onItemClick(int position);
    }

}
