/*
 * Shows one image from an exam row full screen and closes when tapped. The id extra picks the exam
 * row by _id through QuestionRepository.getExams. The type extra, imgQuestion, imgOption or
 * picture, chooses which of the row's three blobs is decoded into a Bitmap. If no row matches, the
 * type is some other value or the chosen blob is null, nothing is loaded and the view keeps the
 * visibility its layout gives it.
 */
package cn.renraren.loveitapplication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import cn.renraren.loveitapplication.dao.QuestionRepository;
import cn.renraren.loveitapplication.model.ExamImages;

import java.util.List;

public class picMnksDisplayActivity extends Activity {

    private QuestionRepository repository;
    private ScaleImageView imageView;
    private List<ExamImages> examList;
    private ExamImages currentImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_mnks_display);

        repository=new QuestionRepository(this);

        Intent intent=getIntent();
        // A missing id extra defaults to 0, while a missing type extra is null and makes
        // type.equals below throw.
        final int id=intent.getIntExtra("id",0);
        final String type=intent.getStringExtra("type");
        imageView=(ScaleImageView)findViewById(R.id.imageMnksView_fullscreen);

        examList=repository.getExams(id);
        if(examList.size()>0){
            currentImages=examList.get(0);
            if(type.equals("imgQuestion")){
                if(currentImages.getImgTitle()!=null){
                    byte[] imgByte =currentImages.getImgTitle();
                    // decodeByteArray returns null for bytes it cannot decode, which leaves the
                    // view without an image.
                    Bitmap bitmap1=BitmapFactory.decodeByteArray(imgByte,0,imgByte.length);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(bitmap1);
                }
            }else if(type.equals("imgOption")){
                if(currentImages.getImgOption()!=null){
                    byte[] imgByte =currentImages.getImgOption();
                    Bitmap bitmap1=BitmapFactory.decodeByteArray(imgByte,0,imgByte.length);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(bitmap1);
                }
            }else if (type.equals("picture")){
                if(currentImages.getPicture()!=null) {
                    byte[] imgByte = currentImages.getPicture();
                    Bitmap bitmap1 = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(bitmap1);
                }
            }
        }

        // Any tap on the image ends the activity and returns to the screen that started it.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
