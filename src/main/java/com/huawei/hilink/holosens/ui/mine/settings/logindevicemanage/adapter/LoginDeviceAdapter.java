/*
 * Shows login devices in a RecyclerView, one row per device with its client name and modification
 * time. In edit mode each row offers a delete button that asks for confirmation before asking the
 * view model to delete that client. The host supplies rows through setData and the view model
 * through setLoginDeviceViewModel, which must be set before any delete is confirmed. setEditable
 * switches every row between the delete button and the image_right view by rebinding all rows.
 * Rows use the view holder type from VersionInfoAdapter.
 */
package com.huawei.hilink.holosens.ui.mine.settings.logindevicemanage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hilink.holosens.R;
import com.huawei.hilink.holosens.ui.mine.settings.logindevicemanage.DeleteDialog;
import com.huawei.hilink.holosens.ui.mine.settings.logindevicemanage.LoginDeviceViewModel;
import com.huawei.hilink.holosens.ui.mine.settings.logindevicemanage.data.model.LoginDeviceBean;
import com.huawei.hilink.holosens.ui.mine.settings.versioninfo.adapter.VersionInfoAdapter;

import java.util.List;

public class LoginDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * android activity context
     */
    private Context context;

    /**
     * Login device data collection
     */
    private List<LoginDeviceBean> data;

    /**
     * Item click listener
     */
    private View.OnClickListener onClickListener;

    /**
     * Event handler
     */
    LoginDeviceViewModel loginDeviceViewModel;

    /**
     * Delete dialog
     */
    DeleteDialog dialog;

    /**
     * Whether edit mode is on
     */
    private boolean editable;

    /**
     * Constructor
     *
     * @param context android activity context
     */
    public LoginDeviceAdapter(Context context) {

        this.context = context;

    }

    /**
     * Set click listener
     *
     * @param onClickListener Click listener
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {

        this.onClickListener = onClickListener;

    }

    /**
     * Set Login Device ViewModel
     *
     * @param loginDeviceViewModel Login Device ViewModel
     */
    public void setLoginDeviceViewModel(LoginDeviceViewModel loginDeviceViewModel) {

        this.loginDeviceViewModel = loginDeviceViewModel;

    }

    /**
     * Create view holder
     *
     * @param parent Parent view
     * @param viewType viewtype
     * @return View holder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false so the RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_login_device_view,
            parent,
            false);
        // The listener is copied onto each row's root view only when the row is created, so
        // setOnClickListener must be called before rows are created to reach them.
        view.setOnClickListener(this.onClickListener);

        // onBindViewHolder casts back to this holder type to reach the title and time views.
        return new VersionInfoAdapter.ViewHolderItem(view);

    }

    /**
     * Bind view holder
     *
     * @param holder View holder
     * @param position Position
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        VersionInfoAdapter.ViewHolderItem item = (VersionInfoAdapter.ViewHolderItem) holder;
        // data is non-null here because getItemCount reports zero rows until setData has supplied
        // a list.
        item.getTvTitle().setText(this.data.get(position).getClientName());
        item.getTvTime().setText(this.data.get(position).getModifyTime());

        // The delete listener is replaced on every bind, so a recycled holder deletes the row it
        // was last bound to, taken from the position captured at that bind.
        item.itemView.findViewById(R.id.login_device_delete).setOnClickListener(view -> {

            LoginDeviceBean bean = this.data.get(position);
            String clientName = bean.getClientName();
            // Each click builds a new dialog and stores it in the field so the bottom-button
            // callbacks can dismiss it; the title inserts the client name into
            // cancel_login_device_tip.
            this.dialog = new DeleteDialog(this.context).setTitle(context.getString(R.string.cancel_login_device_tip, clientName));

            this.dialog.setOnClickBottomListener(new DeleteDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    // Only the delete request is sent here; the shown list changes only when
                    // setData is called again.
                    loginDeviceViewModel.deleteClient(bean.getClientId());
                    LoginDeviceAdapter.this.dialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    LoginDeviceAdapter.this.dialog.dismiss();
                }
            });
            this.dialog.show();
        });

        // Both views get an explicit visibility in each branch because a recycled row keeps
        // whatever its previous bind set.
        if (isEditable()) {
            item.itemView.findViewById(R.id.image_right).setVisibility(View.GONE);
            item.itemView.findViewById(R.id.login_device_delete).setVisibility(View.VISIBLE);
        } else {
            item.itemView.findViewById(R.id.login_device_delete).setVisibility(View.GONE);
            item.itemView.findViewById(R.id.image_right).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Get item count
     *
     * @return The number of items in this adapter
     */
    @Override
    public int getItemCount() {

        // Before the first setData call, data is null and the list shows no rows.
        return this.data == null ? 0 : this.data.size();

    }

    /**
     * Set data
     *
     * @param data login device data
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<LoginDeviceBean> data) {
        // A null list is ignored and the previous rows stay, while an empty list clears them. The
        // list is kept by reference, not copied.
        if (data == null) {
            return;
        }

        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Get data
     *
     * @return Login device data
     */
    public List<LoginDeviceBean> getData() {
        return data;
    }

    public boolean isEditable() {
        return editable;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setEditable(boolean editable) {
        // Rebinding every row is what moves each one between the delete button and image_right.
        this.editable = editable;
        notifyDataSetChanged();
    }
}
