/*
 * Lists the articles of one catalog entry and opens the chosen one. onCreate reads cid, _id and a
 * display name from the Intent, fetches the matching articles through QuestionRepository into the
 * articles field, and binds them through the inner ArticleAdapter. onItemClick then hands the
 * tapped article's id and title to ArticleContentActivity under the keys that activity reads.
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
import cn.renraren.loveitapplication.model.Article;

import java.util.ArrayList;

/**
 * 文章列表Activity
 */
public class ArticleListActivity extends Activity implements AdapterView.OnItemClickListener {

	private TextView titleView;
	private ListView listView;
	private ArrayList<Article> articles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_list);
		titleView = (TextView) this.findViewById(R.id.tv_article_title);
		QuestionRepository rep = new QuestionRepository(this);
		Intent intent = getIntent();
		// Both ids fall back to 1 when their extras are absent, and both are passed to
		// getArticles.
		int cid = intent.getIntExtra("cid", 1);
		int _id = intent.getIntExtra("_id", 1);
		String catalogTitle = intent.getStringExtra("name");
		titleView.setText(catalogTitle);
		// The cast requires getArticles to return an ArrayList at runtime; any other List
		// implementation throws ClassCastException here.
		articles = (ArrayList<Article>) rep.getArticles(cid, _id);
		ArticleAdapter articleAdapter = new ArticleAdapter();
		listView = (ListView) this.findViewById(R.id.lv_article_list);
		listView.setScrollbarFadingEnabled(false);
		listView.setAdapter(articleAdapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * Reads the activity's articles field directly, so it must be assigned before the adapter is
	 * attached to the list.
	 */
	class ArticleAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return articles.size();
		}

		@Override
		public Object getItem(int position) {

			return articles.get(position);
		}

		@Override
		public long getItemId(int position) {

			// The row position doubles as the item id; onItemClick indexes articles by position,
			// not by this id.
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			view = getLayoutInflater().inflate(R.layout.list_item_article, null);
			TextView titleTxt = (TextView) view.findViewById(R.id.tv_article_item);
			titleTxt.setText(articles.get(position).getTitle());
			return view;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ArticleContentActivity.class);
		// The "_id" and "title" keys must match the extras that ArticleContentActivity reads.
		intent.putExtra("_id", articles.get(position).getId());
		intent.putExtra("title", articles.get(position).getTitle());
		startActivity(intent);
	}
}
