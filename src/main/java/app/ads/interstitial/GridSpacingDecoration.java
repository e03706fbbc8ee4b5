/*
 * RecyclerView decoration that sets each item's offsets from its adapter position and from the
 * column derived from that position.
 */
package app.ads.interstitial;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Column derived from the position; for example, spanCount 3 and position 7 give column 1.
        int column = position % spanCount;

        if (includeEdge) {
            // Uses integer division. With spacing 12 and spanCount 3: column 0 gets top 12 and
            // bottom 4, and column 1 gets top 8 and bottom 8.
            outRect.top = spacing - column * spacing / spanCount;
            outRect.bottom = (column + 1) * spacing / spanCount;

            // Only items in the first spanCount positions get a left offset.
            if (position < spanCount) {
                outRect.left = spacing;
            }
            outRect.right = spacing;
        } else {
            // With spacing 12 and spanCount 3: column 0 gets top 0 and bottom 8, and column 2 gets
            // top 8 and bottom 0. Left is set only from the second row on.
            outRect.top = column * spacing / spanCount;
            outRect.bottom = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.left = spacing;
            }
        }
    }
}
