package com.mintegral.msdk.appwall;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows the footer and fires onBottomReached when scrolling stops with the last row visible.
 */
final class BottomRefreshListView$1 implements AbsListView.OnScrollListener {
   private int lastVisibleIndex;
   final BottomRefreshListView refreshListView;

   BottomRefreshListView$1(BottomRefreshListView listView) {
      refreshListView = listView;
   }

   @Override
   public final void onScrollStateChanged(AbsListView view, int scrollState) {
      switch(scrollState) {
         // The check runs only once the list has come to rest, not on every frame.
         case SCROLL_STATE_IDLE:
            view.getFirstVisiblePosition();
            // Only fires for lists of more than 6 rows, with the last row visible and the footer
            // not already shown. The footer stays visible until finishLoading hides it, which
            // keeps a second stop at the bottom from firing the callback again.
            if(view.getLastVisiblePosition() == view.getCount() - 1 && view.getCount() > 6 && BottomRefreshListView.accessBottomView(refreshListView) != null && BottomRefreshListView.accessBottomView(refreshListView).getVisibility() != View.VISIBLE) {
               if(BottomRefreshListView.accessBottomView(refreshListView) != null) {
                  BottomRefreshListView.accessBottomView(refreshListView).setVisibility(View.VISIBLE);
               }

               if(refreshListView.onScroolBottomListener != null) {
                  refreshListView.onScroolBottomListener.onBottomReached();
               }
            }
         default:
      }
   }

   @Override
   public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // For example, first 10 and visible 5 give 13. The value is stored here but is not read
      // anywhere in this class.
      this.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1 - 1;
   }
}
