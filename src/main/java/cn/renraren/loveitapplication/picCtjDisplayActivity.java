/*
 * Shows one stored image full screen from the ctjlb table. onCreate reads the row whose _id equals
 * the "id" extra, picks the image column named by the "type" extra, and decodes it into a
 * ScaleImageView. Tapping the image closes the activity.
 */
package cn.renraren.loveitapplication;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import cn.renraren.loveitapplication.dao.CtjlbDbHelper;
import cn.renraren.loveitapplication.model.CtjRecord;

import java.util.ArrayList;
import java.util.List;

public class picCtjDisplayActivity extends Activity {


	private ScaleImageView imageView ;
	private CtjlbDbHelper dbHelper;
	private List<CtjRecord> records;
	private CtjRecord record;
	/**
	 * Because this field is static, all instances of this activity share it.
	 */
	private static SQLiteDatabase database;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic_ctj_display);
		dbHelper = new CtjlbDbHelper(this);

		Intent intent = getIntent();
		// id defaults to 0 when the extra is absent.
		int id= intent.getIntExtra("id", 0);
		String type = intent.getStringExtra("type");

		imageView = (ScaleImageView)findViewById(R.id.imageCtbView_fullscreen);


		database = dbHelper.getWritableDatabase();

		records = new ArrayList<CtjRecord>();
		// The projection order fixes the cursor indexes below: 0 is _id, 1 is imgTitle, 2 is
		// imgOption and 3 is picture.
		Cursor cursor = database.query("ctjlb",new String[]{"_id","imgTitle",
				"imgOption","picture"},
				" _id="+id,null,null,null,null);
		while(cursor.moveToNext()){
			CtjRecord pic = new CtjRecord(cursor. getInt(0),
					cursor.getBlob(1),
					cursor.getBlob(2),
					cursor.getBlob(3)
			);
			records.add(pic);
		}
		cursor.close();
		// If no row matches, or the chosen blob is null, nothing is decoded and the view stays as
		// the layout set it.
		if(records.size()>0) {

			record = records.get(0);


			// "imgQuestion" selects the title image, "imgOption" the option image and "picture"
			// the picture; any other value shows nothing.
			if(type.equals("imgQuestion")) {  //判断用户点击的是哪个通道

				if(record.getImgTitle()!=null) {
					byte[] img = record.getImgTitle();
					Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageBitmap(bitmap);
				}}else if(type.equals("imgOption")){
				if(record.getImgOption()!=null) {
					byte[] img = record.getImgOption();
					Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageBitmap(bitmap);
				}
			}else if(type.equals("picture")){
				if(record.getPicture()!=null) {
					byte[] img = record.getPicture();
					Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageBitmap(bitmap);
				}
			}

		}


		// A tap anywhere on the image ends the activity.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}




}
