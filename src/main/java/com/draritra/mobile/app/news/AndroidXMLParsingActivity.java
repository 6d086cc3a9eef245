/*
 * Fetches the news RSS feed in a background GetNews task. Each item element becomes a map holding
 * the text of three child tags, whose names double as SingleMenuItemActivity's KEY_NAME, KEY_LINK
 * and KEY_CONT extra keys. Only after that does a SimpleAdapter show the KEY_NAME values.
 * menuItems is shared: the task fills it, then onPostExecute and onListItemClick read it, so list
 * position i and menuItems.get(i) are the same entry. A tap sends that entry's three values to
 * SingleMenuItemActivity.
 */
package com.draritra.mobile.app.news;

import android.app.ListActivity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.analytics.tracking.android.EasyTracker;
import com.draritra.mobile.app.classes.ServiceHandler;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Lists the school's news feed by title; a tap opens the release.
 */
public class AndroidXMLParsingActivity extends ListActivity {

    static final String URL = "https://news.school.example/news/rss";
    static final String KEY_ITEM = "item";

    /**
     * Written only inside GetNews.doInBackground. AsyncTask makes those writes visible to
     * onPostExecute on the main thread.
     */
    ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No adapter exists until the task finishes, so the list is empty and has nothing to tap
        // until then.
        new GetNews().execute();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        HashMap<String, String> item = menuItems.get(position);
        Intent in = new Intent(this, SingleMenuItemActivity.class);
        in.putExtra(SingleMenuItemActivity.KEY_NAME, item.get(SingleMenuItemActivity.KEY_NAME));
        in.putExtra(SingleMenuItemActivity.KEY_LINK, item.get(SingleMenuItemActivity.KEY_LINK));
        in.putExtra(SingleMenuItemActivity.KEY_CONT, item.get(SingleMenuItemActivity.KEY_CONT));
        startActivity(in);
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }

    /**
     * Returns the text of the first descendant element with that tag, including any nested text,
     * or "" when there is none, so every map gets all three keys with non-null values.
     */
    private static String getValue(Element item, String tag) {
        NodeList n = item.getElementsByTagName(tag);
        return n.getLength() > 0 ? n.item(0).getTextContent() : "";
    }

    private class GetNews extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            String xml = new ServiceHandler().makeServiceCall(URL, ServiceHandler.GET);
            // A failed request leaves menuItems empty, and onPostExecute still sets an adapter
            // over that empty list.
            if (xml == null) {
                return null;
            }
            try {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new InputSource(new StringReader(xml)));
                // Searching from the document root finds item elements at any depth, in document
                // order, which fixes the list order.
                NodeList nl = doc.getElementsByTagName(KEY_ITEM);
                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element) nl.item(i);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put(SingleMenuItemActivity.KEY_NAME, getValue(e, SingleMenuItemActivity.KEY_NAME));
                    map.put(SingleMenuItemActivity.KEY_LINK, getValue(e, SingleMenuItemActivity.KEY_LINK));
                    map.put(SingleMenuItemActivity.KEY_CONT, getValue(e, SingleMenuItemActivity.KEY_CONT));
                    menuItems.add(map);
                }
            } catch (Exception e) {
                Log.e("News", "Could not read the feed", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Only the KEY_NAME value is shown, in text1 of the built-in one-line layout. The
            // other two values stay in the map for the tap handler.
            setListAdapter(new SimpleAdapter(AndroidXMLParsingActivity.this, menuItems,
                    android.R.layout.simple_list_item_1, new String[] { SingleMenuItemActivity.KEY_NAME },
                    new int[] { android.R.id.text1 }));
        }
    }
}
