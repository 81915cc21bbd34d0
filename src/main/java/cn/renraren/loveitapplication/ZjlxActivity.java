/*
 * Shows the question categories from QuestionRepository together with a search box. Both a
 * category tap and a search open ZjlxTypeActivity, passing an "index" and a "searchtext" extra.
 * onCreate loads the types list that TypeAdapter and onItemClick read.
 */
package cn.renraren.loveitapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.renraren.loveitapplication.dao.QuestionRepository;
import cn.renraren.loveitapplication.model.QuestionType;

import java.util.ArrayList;

public class ZjlxActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView typeList;
	private EditText searchInput ;
	private Button searchButton;
	private ArrayList<QuestionType> types;

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.sbutton:
				// The query must be at least two characters; shorter input only shows a toast. A
				// typed search always sends index 0.
				if(searchInput.getText().toString().length()>1){
					Intent intent = new Intent(ZjlxActivity.this, ZjlxTypeActivity.class);
					intent.putExtra("index", 0);
					intent.putExtra("searchtext", searchInput.getText().toString());
					startActivity(intent);
				}
				else Toast.makeText(this, "最少也要输入两个字！", Toast.LENGTH_SHORT).show();
				break;
		}
	}

	/**
	 * Inflates a new row on every call without reusing convertView. Each row shows only the type's
	 * name.
	 */
	class TypeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return types.size();
		}

		@Override
		public Object getItem(int position) {
			return types.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			view = getLayoutInflater().inflate(R.layout.list_item_zjlx, null);
			TextView textView = (TextView)view.findViewById(R.id.tv_zjlx_item_type);
			QuestionType type = types.get(position);
			textView.setText(type.getName());
			return view;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zjlx);
		typeList = (ListView) findViewById(R.id.lv_zjlx);
		typeList.setScrollbarFadingEnabled(false);
		searchInput = (EditText) findViewById(R.id.searchText);
		QuestionRepository repository = new QuestionRepository(this);
		// The cast requires getQuestionTypes to return an ArrayList at runtime; otherwise it
		// throws ClassCastException.
		types = (ArrayList<QuestionType>) repository.getQuestionTypes();
		TypeAdapter adapter = new TypeAdapter();
		typeList.setAdapter(adapter);
		typeList.setOnItemClickListener(this);
		searchButton=(Button) findViewById(R.id.sbutton);
		searchButton.setOnClickListener(this);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(ZjlxActivity.this, ZjlxTypeActivity.class);
		intent.putExtra("index", position);
		// A category tap sends its list position and that type's own search text, matching the
		// extras a typed search sends.
		intent.putExtra("searchtext", types.get(position).getSearchText());
		startActivity(intent);
	}
}
