/*
 * Shows one question image full screen. onCreate fetches the image records for the "id" extra from
 * QuestionRepository, takes the first one, and decodes the blob chosen by the "type" extra into a
 * ScaleImageView. Tapping the image closes the activity.
 */
package cn.renraren.loveitapplication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import cn.renraren.loveitapplication.dao.QuestionRepository;
import cn.renraren.loveitapplication.model.PicRecord;

import java.util.List;

public class picDisplayActivity extends Activity {
	private ScaleImageView imageView ;
	private QuestionRepository repository;
	private List<PicRecord> records;
	private PicRecord record;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic_display);
		repository = new QuestionRepository(this);
		Intent intent = getIntent();
		int id= intent.getIntExtra("id", 0);
		String type = intent.getStringExtra("type");

		imageView = (ScaleImageView)findViewById(R.id.imageView_fullscreen);


		// Only the first record is used. An empty result leaves the image view as the layout set
		// it.
		records = repository.getQuestionImages(id);
		if(records.size()>0) {

			record = records.get(0);


			// "imgQuestion" selects the title image, "imgOption" the option image and "picture"
			// the picture; a null blob or any other value shows nothing.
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
