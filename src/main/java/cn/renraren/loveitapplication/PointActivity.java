/*
 * Lists the sub-entries of one catalog: onCreate reads "index" and "title" from the launching
 * intent, shows the title, loads PointItem rows through QuestionRepository.getSmallCatalogs(index)
 * and displays them through PointAdapter. Tapping a row opens ArticleListActivity with that row's
 * id, cid and name, taken from the same items list the adapter reads, so list positions match
 * items indexes.
 */
package cn.renraren.loveitapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.renraren.loveitapplication.dao.QuestionRepository;
import cn.renraren.loveitapplication.model.PointItem;

import java.util.ArrayList;

/**
 * 学习重点类：具体到每个学习重点下面的小标题
 */
public class PointActivity extends Activity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private TextView titleView;

    private ArrayList<PointItem> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point);
        listView = (ListView) findViewById(R.id.lv_point);
        titleView = (TextView) findViewById(R.id.tv_point_title);
        // 滚动条始终显示，不淡出
        listView.setScrollbarFadingEnabled(false);

        QuestionRepository repository = new QuestionRepository(this);

        Intent intent = getIntent();
        // A missing extra gives index 0, which is passed to the repository unchanged; MainActivity
        // sends 1, 2 or 3.
        int index = intent.getIntExtra("index", 0);
        String title = intent.getStringExtra("title");
        titleView.setText(title);
        items = (ArrayList<PointItem>) repository.getSmallCatalogs(index);
        PointAdapter adapter = new PointAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(PointActivity.this, ArticleListActivity.class);
        // position indexes items directly, which holds because getCount mirrors items.
        intent.putExtra("_id", items.get(position).getId());
        intent.putExtra("cid", items.get(position).getCid());
        intent.putExtra("name", items.get(position).getName());
        startActivity(intent);
    }

    class PointAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and ignores convertView, so a recycled view never
            // carries over old text.
            convertView = getLayoutInflater().inflate(R.layout.list_item_point, null);
            TextView textView = (TextView) convertView.findViewById(R.id.tv_point_item);
            textView.setText(items.get(position).getName());
            return convertView;
        }
    }
}
