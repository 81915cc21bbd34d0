/*
 * Lets the user pick a question-bank database file. onCreate collects the .db files in
 * BankFile.directory into dbFiles and lists their names. A tap stores the chosen file name in
 * shared preferences and resets the saved question index. List rows and dbFiles are built in the
 * same order, so a row position indexes dbFiles directly.
 */
package cn.renraren.loveitapplication;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.renraren.loveitapplication.bank.BankFile;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TkqhActivity extends Activity implements AdapterView.OnItemClickListener {
	
	private ListView fileList ;
	private TextView tipsView ;
	private ArrayList<File> dbFiles = new ArrayList<File>();
	private ArrayList<Map<String, Object>> fileItems = new ArrayList<Map<String, Object>>();
	
	
	
	/**
	 * Appends one map per file to the fileItems field and returns that field. The key itemfileName
	 * matches the SimpleAdapter from-array. The name is the text after the last '/', so
	 * "/x/banks/law.db" gives "law.db".
	 */
	private ArrayList<Map<String, Object>> buildFileItems(ArrayList<File> fileArra){
		for(int i =0 ; i < fileArra.size(); i++){
			HashMap<String, Object> item = new HashMap<String, Object>();
			String filePath = fileArra.get(i).toString();
			int fromIndex = filePath.lastIndexOf("/") + 1;
			item.put("itemfileName", filePath.substring(fromIndex, filePath.length()));
			fileItems.add(item);
		}
		return fileItems;
	}
	
	//为指定扩展名的文件进行过滤 
	class DbFileFilter implements FilenameFilter {
		@Override 
		public boolean accept(File dir, String name) { 
			// The match ignores case, so "Law.DB" is also accepted.
			return name.toLowerCase().endsWith(".db"); 
		} 
	}


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tkqh);
		fileList = (ListView)findViewById(R.id.lv_tkqh);
		fileList.setScrollbarFadingEnabled(false);
		tipsView = (TextView)findViewById(R.id.tips);
		tipsView.setMovementMethod(ScrollingMovementMethod.getInstance());
		tipsView.setScrollbarFadingEnabled(false);
		File fileTree = new File(BankFile.directory);
		// listFiles returns null when the directory does not exist or cannot be read, which leaves
		// the list empty.
		File[] files = fileTree.listFiles(new DbFileFilter());
		if (files != null) {
			int count = files.length;
			for( int i=0; i<count; i++)
			{
				// Directories whose names end in .db are skipped.
				if(files[i].isFile()){
					dbFiles.add(files[i]);
				}
			}
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, 
									buildFileItems(dbFiles), 
									R.layout.item, 
									new String[]{"itemfileName"},
									new int[]{R.id.fileName});
		fileList.setAdapter(simpleAdapter);
		fileList.setOnItemClickListener(this);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The chosen name goes under key question_db in the question_db preferences. commit writes
		// it synchronously before the toast appears.
		SharedPreferences preferences = getSharedPreferences("question_db", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("question_db", dbFiles.get(position).getName());
		editor.commit();
		SharedPreferences spxxlx = getSharedPreferences("question_sxlx", MODE_PRIVATE);
		SharedPreferences.Editor edit = spxxlx.edit();
		// Resets the saved index in question_sxlx to 0 so that a position from the old bank does
		// not carry over. The toast asks the user to restart the app.
		edit.putInt("currentQuestionIndex", 0);
		edit.commit();
		Toast.makeText(this, "题库已切换为："+dbFiles.get(position).getName()+"\n"+"请退出app重新进入！", Toast.LENGTH_LONG).show();
	}

}
