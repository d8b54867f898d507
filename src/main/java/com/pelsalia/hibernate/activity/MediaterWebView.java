/*
 * Builds a BookmarkBean for the chapter to show, whichever way the screen was opened, then hands
 * its URL to the base web screen through the intent. The bean is kept in a field so the bookmark
 * menu item saves exactly what is shown.
 */
package com.pelsalia.hibernate.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.pelsalia.hibernate.R;
import com.pelsalia.hibernate.beans.BookmarkBean;
import com.pelsalia.hibernate.beans.CombineBean;
import com.pelsalia.hibernate.utils.Util;

import java.util.ArrayList;

/**
 * Shows one chapter, opened from a topic's list (DATA is the topic, POSITION the chapter) or from a
 * bookmark (DATA is the BookmarkBean, while MainActivity.bookMark is set), and lets it be bookmarked.
 */
public class MediaterWebView extends BlankWebview {

    BookmarkBean bookmarkBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static flag, not the extra, decides how DATA is cast, so if the two disagree the
        // cast throws ClassCastException.
        if (MainActivity.bookMark) {
            bookmarkBean = (BookmarkBean) getIntent().getSerializableExtra("DATA");
        } else {
            CombineBean combineBean = (CombineBean) getIntent().getSerializableExtra("DATA");
            int position = getIntent().getIntExtra("POSITION", 0);

            // The topic's index is found by matching mainTitle in a fresh parse of
            // MainActivity.mainJson. The first match wins and no match leaves 0, so the third
            // topic gives 2.
            int topicPosition = 0;
            ArrayList<CombineBean> topics = Util.parseCombineBean(MainActivity.mainJson);
            for (int i = 0; i < topics.size(); i++) {
                if (topics.get(i).getMainTitle().equals(combineBean.getMainTitle())) {
                    topicPosition = i;
                    break;
                }
            }
            bookmarkBean = new BookmarkBean(combineBean.getMainTitle(), combineBean.getListTitles()[position],
                    combineBean.getListUrls()[position], topicPosition);
        }

        // The URL is put in the intent before super.onCreate so it is already there when the base
        // screen starts.
        getIntent().putExtra("URL", bookmarkBean.getUrl());
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mediater_web_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_bookmark) {
            Util.saveBookmark(this, bookmarkBean);
            Toast.makeText(this, "Bookmark added", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
