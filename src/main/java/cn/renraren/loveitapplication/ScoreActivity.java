/*
 * Shows the result of a finished exam. onCreate loads the exam's questions and its
 * incorrect-answer count from QuestionRepository, turns them into a 0–100 score, and shows either
 * a grade band or the number, depending on the "type" extra. The inner ScoreAdapter then renders
 * each question as a ListView row. It reads the activity's questions field, which onCreate fills
 * before attaching the adapter. Each row shows either image content or text content, then the
 * correct answer and the user's answer, decoded from numeric codes to the letters A to F.
 */
package cn.renraren.loveitapplication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.renraren.loveitapplication.dao.QuestionRepository;
import cn.renraren.loveitapplication.model.ExamQuestion;

import java.util.List;

public class ScoreActivity extends Activity {
    private QuestionRepository repository;
    /**
     * Derived in onCreate as 100 minus the incorrect answers' share of the exam's questions, so in
     * a 100-question exam each wrong question costs exactly one point; e.g. 12 wrong gives 88.
     */
    int score = 0;

    private TextView scoreText;

    /**
     * Adapter over the outer questions list. It keeps no data of its own, so it must be created
     * only after onCreate has assigned questions.
     */
    class ScoreAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list gives an empty list view instead of an exception.
            if(questions != null) return questions.size();
            else return 0;
        }

        @Override
        public Object getItem(int position) {
            // Unlike getCount, this has no null check; the list view only asks for positions below
            // getCount.
            return questions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A fresh row is inflated and its child views are looked up once, then cached as the
            // row's tag. A recycled convertView reuses that holder. Because rows are recycled,
            // every branch below must set or reset each view it shows, or the previous question's
            // content stays visible.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.list_item_activity_score,null);
                holder.title = (TextView) convertView.findViewById(R.id.tv_item_activty_score_title);
                holder.optionA = (TextView) convertView.findViewById(R.id.tv_item_activty_score_optionA);
                holder.optionB = (TextView) convertView.findViewById(R.id.tv_item_activty_score_optionB);
                holder.optionC = (TextView) convertView.findViewById(R.id.tv_item_activty_score_optionC);
                holder.optionD = (TextView) convertView.findViewById(R.id.tv_item_activty_score_optionD);
                holder.optionE = (TextView) convertView.findViewById(R.id.tv_item_activty_score_optionE);
                holder.optionF = (TextView) convertView.findViewById(R.id.tv_item_activty_score_optionF);
                holder.rightAnswer = (TextView) convertView.findViewById(R.id.tv_item_activty_score_right);
                holder.wrongAnswer = (TextView) convertView.findViewById(R.id.tv_item_activty_score_wrong);
                holder.pictureView =(ImageView) convertView.findViewById(R.id.iv_item_activity_score_picture);
                holder.titleImage =(ImageView) convertView.findViewById(R.id.iv_item_activity_score_imgtitle);
                holder.optionImage =(ImageView) convertView.findViewById(R.id.iv_item_activity_score_imgoption);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            ExamQuestion question = questions.get(position);
            // Type codes handled here: 0 and 1 store a single answer code from 1 to 6. Type 2
            // stores several codes as the decimal digits of one int. Types 3 to 5 show only
            // optionA and have no answer lines.
            int questionType = question.getType();
            int answer,myanswer=0;
            // Types 3 to 5 set no answer lines, so a recycled row's lines are cleared first.
            holder.rightAnswer.setText("");
            holder.wrongAnswer.setText("");
            // Image questions: every text view and the picture are hidden, and only the title and
            // option images are shown when present.
            if(question.getIsImageQuestion()==1){
                holder.title.setVisibility(View.GONE);
                holder.optionA.setVisibility(View.GONE);
                holder.optionB.setVisibility(View.GONE);
                holder.optionC.setVisibility(View.GONE);
                holder.optionD.setVisibility(View.GONE);
                holder.optionE.setVisibility(View.GONE);
                holder.optionF.setVisibility(View.GONE);
                holder.pictureView.setVisibility(View.GONE);
                holder.titleImage.setVisibility(View.GONE);
                holder.optionImage.setVisibility(View.GONE);
                byte[] img = question.getImgTitle();
                // When an image is null its view stays hidden, so a recycled row shows no bitmap
                // of its previous occupant.
                if(img!=null) {
                    holder.titleImage.setVisibility(View.VISIBLE);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
                    holder.titleImage.setImageBitmap(bitmap);
                }
                img = question.getImgOption();
                if(img!=null) {
                    holder.optionImage.setVisibility(View.VISIBLE);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
                    holder.optionImage.setImageBitmap(bitmap);
                }

                // Single-answer codes map 1 to A through 6 to F. Any other code leaves the text
                // after the correct-answer label empty.
                if(questionType == 1||questionType==0) {
                    answer = question.getAnswer();
                    String rightText = "";
                    switch (answer) {
                        case 1:
                            rightText = "A";
                            break;
                        case 2:
                            rightText = "B";
                            break;
                        case 3:
                            rightText = "C";
                            break;
                        case 4:
                            rightText = "D";
                            break;
                        case 5:
                            rightText = "E";
                            break;
                        case 6:
                            rightText = "F";
                            break;
                    }
                    holder.rightAnswer.setText("正确答案："+rightText);


                    // A correct answer is shown in red and a wrong one in black. The color is set
                    // in both branches because a recycled row keeps its earlier color.
                    myanswer= question.getMyAnswer();
                    if(myanswer==answer){
                        holder.wrongAnswer.setText("本题您做对了！");
                        holder.wrongAnswer.setTextColor(Color.RED);
                    }
                    else{
                        // This default message stays when myanswer is not 1 to 6, for example 0
                        // for an unanswered question.
                        String myText = "未做或未正确答题，只能输入ABCDEF";
                        switch (myanswer) {
                            case 1:
                                myText = "A";
                                break;
                            case 2:
                                myText = "B";
                                break;
                            case 3:
                                myText = "C";
                                break;
                            case 4:
                                myText = "D";
                                break;
                            case 5:
                                myText = "E";
                                break;
                            case 6:
                                myText = "F";
                                break;
                        }
                        // A value above 9 has more than one digit, which means several choices
                        // were entered. For example, 23 gives the multiple-answers message instead
                        // of a letter.
                        if(myanswer>9) myText = "图示单选题输入了多个答案";
                        holder.wrongAnswer.setText("错误答案："+myText);
                        holder.wrongAnswer.setTextColor(Color.BLACK);
                    }
                }
                else if(questionType == 2) {
                    answer = question.getAnswer();
                    // A multiple answer such as 134 becomes "134" and then "ACD" after the
                    // replacements. Each single-digit pattern matches only itself, and the letters
                    // produced contain no digits, so the order of the replacements does not
                    // matter.
                    String rightText = String.valueOf(answer);
                    rightText = rightText.replaceAll("1", "A");
                    rightText = rightText.replaceAll("2", "B");
                    rightText = rightText.replaceAll("3", "C");
                    rightText = rightText.replaceAll("4", "D");
                    rightText = rightText.replaceAll("5", "E");
                    rightText = rightText.replaceAll("6", "F");

                    holder.rightAnswer.setText("正确答案："+rightText);


                    myanswer=question.getMyAnswer();
                    if(myanswer==answer){
                        holder.wrongAnswer.setText("本题您做对了！");
                        holder.wrongAnswer.setTextColor(Color.RED);
                    }
                    else{
                        String myText = String.valueOf(myanswer);
                        myText = myText.replaceAll("1", "A");
                        myText = myText.replaceAll("2", "B");
                        myText = myText.replaceAll("3", "C");
                        myText = myText.replaceAll("4", "D");
                        myText = myText.replaceAll("5", "E");
                        myText = myText.replaceAll("6", "F");
                        // Only zero digits become the unanswered marker, so an unanswered 0 reads
                        // 未做. Digits 7 to 9 pass through unchanged.
                        myText = myText.replace("0", "未做");
                        holder.wrongAnswer.setText("错误答案："+myText);
                        holder.wrongAnswer.setTextColor(Color.BLACK);
                    }
                }



            }

            else{

                // Text questions: the image views left by an earlier image row are hidden, and all
                // text views are shown again.
                holder.titleImage.setVisibility(View.GONE);
                holder.optionImage.setVisibility(View.GONE);

                holder.title.setVisibility(View.VISIBLE);
                holder.optionA.setVisibility(View.VISIBLE);
                holder.optionB.setVisibility(View.VISIBLE);
                holder.optionC.setVisibility(View.VISIBLE);
                holder.optionD.setVisibility(View.VISIBLE);
                holder.optionE.setVisibility(View.VISIBLE);
                holder.optionF.setVisibility(View.VISIBLE);
                String title = question.getTitle();
                // The 1-based number is added before HTML parsing, so position 0 renders as "1."
                // followed by the title, and any markup in the title is interpreted.
                holder.title.setText(Html.fromHtml((position+1)+"."+title));
                // LinkMovementMethod makes links in the parsed title respond to taps.
                holder.title.setMovementMethod(LinkMovementMethod.getInstance());

                // Options E and F are optional. A null or empty value clears the view, so a
                // recycled row does not keep old option text.
                if(questionType == 1){
                    holder.optionA.setText(question.getOptionA());
                    holder.optionB.setText(question.getOptionB());
                    holder.optionC.setText(question.getOptionC());
                    holder.optionD.setText(question.getOptionD());
                    if(question.getOptionE()!=null&&!question.getOptionE().isEmpty()) {
                        holder.optionE.setText(question.getOptionE());
                    }
                    else{
                        holder.optionE.setText("");
                    }
                    if(question.getOptionF()!=null&&!question.getOptionF().isEmpty()) {
                        holder.optionF.setText(question.getOptionF());
                    }
                    else{
                        holder.optionF.setText("");
                    }

                }
            else if(questionType == 2){
                    holder.optionA.setText(question.getOptionA());
                    holder.optionB.setText(question.getOptionB());
                    holder.optionC.setText(question.getOptionC());
                    holder.optionD.setText(question.getOptionD());

                    if(question.getOptionE()!=null&&!question.getOptionE().isEmpty()) {
                        holder.optionE.setText(question.getOptionE());
                    }
                    else{
                        holder.optionE.setText("");
                    }
                    if(question.getOptionF()!=null&&!question.getOptionF().isEmpty()) {
                        holder.optionF.setText(question.getOptionF());
                    }
                    else{
                        holder.optionF.setText("");
                    }

                }
            else if(questionType == 0){
                    // Type 0 shows only two options and blanks C to F.
                    holder.optionA.setText(question.getOptionA());
                    holder.optionB.setText(question.getOptionB());


                    holder.optionC.setText("");
                    holder.optionD.setText("");
                    holder.optionE.setText("");
                    holder.optionF.setText("");
                }

            else if(questionType == 3 || questionType == 4 || questionType == 5){
                // Types 3 to 5 show only optionA. They get no answer lines, which were cleared at
                // the top of getView.
                holder.optionA.setText(question.getOptionA());
                holder.optionB.setText("");
                holder.optionC.setText("");
                holder.optionD.setText("");
                holder.optionE.setText("");
                holder.optionF.setText("");
            }

                byte[] img = question.getPicture();
                // The picture view is hidden when this question has none, so a recycled row does
                // not show an earlier question's picture.
                if(img!=null) {
                    holder.pictureView.setVisibility(View.VISIBLE);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
                    holder.pictureView.setImageBitmap(bitmap);
                }
                else{
                    holder.pictureView.setVisibility(View.GONE);
                }

                // Same letter mapping as the image branch. Here, however, an unknown user code
                // falls back only to the unanswered marker, and there is no multiple-answer case.
                if(questionType == 1 || questionType == 0) {
                    answer = question.getAnswer();
                    String rightText = "";
                    switch (answer) {
                        case 1:
                            rightText = "A";
                            break;
                        case 2:
                            rightText = "B";
                            break;
                        case 3:
                            rightText = "C";
                            break;
                        case 4:
                            rightText = "D";
                            break;
                        case 5:
                            rightText = "E";
                            break;
                        case 6:
                            rightText = "F";
                            break;
                    }
                    holder.rightAnswer.setText("正确答案："+rightText);


                    myanswer= question.getMyAnswer();
                    if(myanswer==answer){
                        holder.wrongAnswer.setText("本题您做对了！");
                        holder.wrongAnswer.setTextColor(Color.RED);
                    }
                    else{
                        String myText = "未做";
                        switch (myanswer) {
                            case 1:
                                myText = "A";
                                break;
                            case 2:
                                myText = "B";
                                break;
                            case 3:
                                myText = "C";
                                break;
                            case 4:
                                myText = "D";
                                break;
                            case 5:
                                myText = "E";
                                break;
                            case 6:
                                myText = "F";
                                break;
                        }
                        holder.wrongAnswer.setText("错误答案："+myText);
                        holder.wrongAnswer.setTextColor(Color.BLACK);
                    }
                }
                else if(questionType == 2) {
                    answer = question.getAnswer();
                    // Same digit-to-letter decoding as the image branch; for example, 25 reads
                    // "BE".
                    String rightText = String.valueOf(answer);
                    rightText=rightText.replaceAll("1","A");
                    rightText=rightText.replaceAll("2","B");
                    rightText=rightText.replaceAll("3","C");
                    rightText=rightText.replaceAll("4","D");
                    rightText=rightText.replaceAll("5","E");
                    rightText=rightText.replaceAll("6","F");

                    holder.rightAnswer.setText("正确答案："+rightText);


                    myanswer=question.getMyAnswer();
                    if(myanswer==answer){
                        holder.wrongAnswer.setText("本题您做对了！");
                        holder.wrongAnswer.setTextColor(Color.RED);
                    }
                    else{
                        String myText = String.valueOf(myanswer);
                        myText=myText.replaceAll("1","A");
                        myText=myText.replaceAll("2","B");
                        myText=myText.replaceAll("3","C");
                        myText=myText.replaceAll("4","D");
                        myText=myText.replaceAll("5","E");
                        myText=myText.replaceAll("6","F");
                        myText=myText.replace("0","未做");
                        holder.wrongAnswer.setText("错误答案："+myText);
                        holder.wrongAnswer.setTextColor(Color.BLACK);
                    }
                }

            }


            // The same view object is returned whether it was inflated or recycled.
            return convertView;
        }
        /**
         * Caches a row's child views so that findViewById runs once per inflated row, not on every
         * getView call.
         */
        class ViewHolder {
            TextView title ;
            TextView optionA;
            TextView optionB;
            TextView optionC;
            TextView optionD;
            TextView optionE;
            TextView optionF;
            TextView rightAnswer;
            TextView wrongAnswer;
            ImageView pictureView;
            ImageView titleImage;
            ImageView optionImage;
        }

    }


    private ListView detailList;

    /**
     * Filled in onCreate and read by ScoreAdapter. getCount tolerates null, but getItem and
     * getView do not.
     */
    private  List<ExamQuestion> questions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        repository = new QuestionRepository(this);
        Intent intent = getIntent();
        // Missing extras default to type 1 (grade band) and exam id 0.
        int examtype = intent.getIntExtra("type",1);
        int examid = intent.getIntExtra("examid",0);
        detailList = (ListView) findViewById(R.id.lv_activity_score_detail);
        scoreText = (TextView) findViewById(R.id.tv_activity_score_score);
        // The score is computed from the loaded questions; both come from the same exam id.
        int wrongquestions = repository.countIncorrectAnswers(examid);
        questions = repository.getExamQuestions(examid);
        // Integer division truncates the penalty: 3 wrong out of 40 gives 300/40 = 7, so the score
        // is 93. Math.max keeps the divisor at least 1, so an empty list cannot cause division by
        // zero.
        score = 100-wrongquestions*100/Math.max(1,questions.size());
        // Type 1 maps the score to a grade: 85 and up is 优, 75–84 is 良, 60–74 is 合格, and below 60
        // is 不及格; for example, 80 gives 良. Type 2 shows the number itself. Any other type leaves
        // the text view as the layout set it.
        if(examtype==1){
            if (score >= 85)
                scoreText.setText("您的成绩是：优 ");
            else if (score >= 75 && score <85)
                scoreText.setText("您的成绩是：良 ");
            else if (score >= 60 && score <75)
                scoreText.setText("您的成绩是：合格 ");
            else
                scoreText.setText("您的成绩是：不及格 ");
    }else if (examtype==2){
            scoreText.setText("您的本次得分是："+score);

        }
        // The adapter is attached only after questions is loaded, because it reads that field for
        // every row.
        ScoreAdapter adapter = new ScoreAdapter();
        detailList.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
