/*
 * Adds horizontal offsets to RecyclerView items so that a row of fixed-width items, with even gaps
 * between them, sits centered in the parent. Width and spacing are given in dp and converted to
 * pixels once, at construction.
 */
package com.privovo.sdkcore.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class CenteredItemDecoration extends RecyclerView.ItemDecoration {
    private final int itemWidthPx;
    private final int itemSpacingPx;

    public CenteredItemDecoration(Context context, int itemWidthDp, int itemSpacingDp) {
        // The cast drops any fractional pixel, so 75dp at density 1.5 becomes 112px rather than
        // 112.5.
        this.itemWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemWidthDp, context.getResources().getDisplayMetrics());
        this.itemSpacingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemSpacingDp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int itemCount = parent.getAdapter().getItemCount();
        int position = parent.getChildAdapterPosition(view);
        int containerWidth = parent.getWidth();
        // Example: three 200px items with 20px spacing give 600 + 40 = 640px, and a 1000px parent
        // leaves (1000 - 640) / 2 = 180px on each side.
        int totalItemsWidth = itemCount * itemWidthPx + (itemCount - 1) * itemSpacingPx;
        // Space left over on each side so the row of items sits in the middle
        int extraLeftRightSpace = Math.max((containerWidth - totalItemsWidth) / 2, 0);

        // With a single item the first branch wins, so that item gets the side space on its left
        // and only half a gap on its right.
        if (position == 0) {
            outRect.left = extraLeftRightSpace;
            outRect.right = itemSpacingPx / 2;
        } else if (position == itemCount - 1) {
            outRect.left = itemSpacingPx / 2;
            outRect.right = extraLeftRightSpace;
        } else {
            outRect.left = itemSpacingPx / 2;
            outRect.right = itemSpacingPx / 2;
        }
    }
}
