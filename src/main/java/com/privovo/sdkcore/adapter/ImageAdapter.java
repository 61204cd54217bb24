/*
 * Shows a list of image URLs in a RecyclerView and sends any loaded image to WeChatQRHelper for a
 * QR scan when the user long-presses it. onBindViewHolder loads each URL as a bitmap through
 * Glide. Once the bitmap arrives, it attaches a long-press listener that stores the bitmap in
 * currentBitmap and calls handleLongClick. handleLongClick checks write-storage permission and
 * either scans at once or asks for it; the grant callback re-enters executeWeChatScan, which reads
 * currentBitmap. A permanent denial opens a dialog leading to this app's settings page.
 */
package com.privovo.sdkcore.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.privovo.sdkcore.R;
import com.privovo.sdkcore.util.PermissionManager;
import com.privovo.sdkcore.util.WeChatQRHelper;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    private final Activity activity;
    /**
     * Kept as the caller's list, not a copy, so the item count and each bind read its current
     * contents.
     */
    private final List<String> imageUrls;
    /**
     * Bitmap of the most recently long-pressed image, shared by all rows. It carries the image
     * across the asynchronous permission request until executeWeChatScan reads it.
     */
    Bitmap currentBitmap;
    private final PermissionManager permissionManager;


    public ImageAdapter(Activity activity, List<String> imageUrls) {
        this.activity = activity;
        this.permissionManager = new PermissionManager(activity);
        this.imageUrls = imageUrls;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xdw_item_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageViewHolder holder, int position) {
        // A reused holder drops the previous item's long press until its own image has loaded
        holder.imageView.setOnLongClickListener(null);
        // Glide requests made with the activity follow that activity's lifecycle.
        RequestManager mRequestManger = Glide.with(activity);
        mRequestManger
                .asBitmap()
                .load(imageUrls.get(position))
                .into(new BitmapImageViewTarget(holder.imageView) {
                    @Override
                    protected void setResource(final Bitmap resource) {
                        super.setResource(resource);
                        holder.imageView.setImageBitmap(resource);
                        // Long press on a loaded image hands it to the WeChat QR scan
                        holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                currentBitmap = resource;
                                handleLongClick();
                                // Returning true marks the long press as handled by this listener.
                                return true;
                            }
                        });
                    }
                });
    }

    /**
     * Scans straight away when write-storage permission is already held; otherwise the permission
     * request's grant callback runs the same scan later.
     */
    final void handleLongClick() {
        if (permissionManager.checkPermission(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        )) {
            executeWeChatScan();
        } else {
            requestStoragePermission();
        }

    }

    final void executeWeChatScan() {
        // Before any image has been long-pressed there is nothing to scan, so this returns without
        // a toast.
        if (currentBitmap == null) return;

        WeChatQRHelper.scanQRCode(activity, currentBitmap, new WeChatQRHelper.ScanCallback() {
            @Override
            public void onScanSuccess() {
                showToast("正在打开微信");
            }

            @Override
            public void onScanFailed(String message) {
                showToast("操作失败: " + message);
            }
        });
    }

    /**
     * A temporary denial only shows a toast, while a permanent one shows the settings dialog,
     * because the user must then grant the permission from the app settings.
     */
    private void requestStoragePermission() {
        permissionManager.requestPermission(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                101,
                new PermissionManager.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        executeWeChatScan();
                    }

                    @Override
                    public void onPermissionDenied(boolean isPermanentlyDenied) {
                        if (isPermanentlyDenied) {
                            showGoToSettingsDialog();
                        } else {
                            showToast("需要存储权限保存二维码");
                        }
                    }
                }
        );
    }

    final void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    final void showGoToSettingsDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("权限被永久拒绝")
                .setMessage("请在设置-应用中开启存储权限")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    final void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the settings screen at this app's own details page.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // The item layout must hold an ImageView with id imageView, or this cast or later use
            // of the field fails.
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }
}
