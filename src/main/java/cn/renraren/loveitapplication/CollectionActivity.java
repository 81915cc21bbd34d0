/*
 * Shows the saved questions from the collection table as a read-only list with their options,
 * images and right answer, and lets the user empty that table. loadQuestions turns each cursor row
 * into a CollectionQuestion in the questions field, and CollectionAdapter renders that list,
 * caching each row's child views in a ViewHolder. The clear button asks CollectionDao to delete
 * from the collection table with null arguments, reloads the list and installs a fresh adapter.
 * dao must exist before loadQuestions runs, which onCreate arranges by creating it first.
 */
package cn.renraren.loveitapplication;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.renraren.loveitapplication.dao.CollectionDao;
import cn.renraren.loveitapplication.model.CollectionQuestion;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends Activity {

	/**
	 * Replaced by a new list on each loadQuestions call; the adapter reads this field by position
	 * on every call.
	 */
	private List<CollectionQuestion> questions;
	private CollectionDao dao;
	private Button clearButton;
	private ListView listView;

	/**
	 * Builds one CollectionQuestion per cursor row, read by column name; a null cursor leaves
	 * questions as an empty list, and the cursor is closed only after the loop ends.
	 */
	private void loadQuestions() {
		questions = new ArrayList<CollectionQuestion>();
		if (questions.size() != 0) {
			questions.clear();
		}
		Cursor cursor = dao.query("collection", null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Every named column must exist in the query result; getColumnIndex returns -1 for
				// a missing column, and the following get call fails on that index.
				int qtype = cursor.getInt(cursor.getColumnIndex("q_type"));
				String title = cursor.getString(cursor.getColumnIndex("title"));
				String optionA = cursor.getString(cursor.getColumnIndex("optionA"));
				String optionB = cursor.getString(cursor.getColumnIndex("optionB"));
				String optionC = cursor.getString(cursor.getColumnIndex("optionC"));
				String optionD = cursor.getString(cursor.getColumnIndex("optionD"));
				String optionE = cursor.getString(cursor.getColumnIndex("optionE"));
				String optionF = cursor.getString(cursor.getColumnIndex("optionF"));
				String notes = cursor.getString(cursor.getColumnIndex("notes"));
				String mynotes = cursor.getString(cursor.getColumnIndex("mynotes"));
				int rightAnswer = cursor.getInt(cursor.getColumnIndex("rightAnswer"));
				// Blob columns may come back null; getView checks picture, imgTitle and imgOption
				// for null before decoding them.
				byte[] picture = cursor.getBlob(cursor.getColumnIndex("picture"));
				byte[] imgTitle = cursor.getBlob(cursor.getColumnIndex("imgTitle"));
				byte[] imgOption = cursor.getBlob(cursor.getColumnIndex("imgOption"));
				int isImgQuestion = cursor.getInt(cursor.getColumnIndex("isImgQuestion"));
				int indexQuestion = cursor.getInt(cursor.getColumnIndex("indexQuestion"));
				String db_name = cursor.getString(cursor.getColumnIndex("db_name"));
				// Argument order must match the CollectionQuestion constructor; rightAnswer comes
				// before picture and notes here, unlike the column read order.
				CollectionQuestion question = new CollectionQuestion(qtype, title, optionA, optionB, optionC, optionD, optionE, optionF, rightAnswer, picture, notes, mynotes, imgTitle, imgOption, isImgQuestion, indexQuestion, db_name);
				questions.add(question);
			}
			cursor.close();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		dao = new CollectionDao(this);
		loadQuestions();
		listView = (ListView) findViewById(R.id.lv_activity_collection_detail);
		clearButton = (Button) findViewById(R.id.lv_clearFav_collection);
		// The listener runs in a fixed order: delete, then reload, then attach a new adapter, so
		// the list shows the data as it stands after the delete.
		clearButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dao.delete("collection", null, null);
				loadQuestions();
				CollectionAdapter adapter = new CollectionAdapter();
				listView.setAdapter(adapter);
			}
		});
		CollectionAdapter adapter = new CollectionAdapter();
		listView.setAdapter(adapter);
		
	}

	/**
	 * Reads the activity's questions field on each call, so it shows whatever list loadQuestions
	 * last built.
	 */
	class CollectionAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// Returns 0 while questions is still null; after loadQuestions has run, the field
			// holds a list.
			return questions != null ? questions.size() : 0;
		}

		@Override
		public Object getItem(int position) {

			return questions.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		/**
		 * Reuses a recycled row and its ViewHolder when one is passed in. Because that row may
		 * have shown a question of another kind, each branch below first sets the visibility of
		 * the views it relies on.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder = null;
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(CollectionActivity.this).inflate(R.layout.list_item_activity_collection, null);
				holder.titleText = (TextView) view.findViewById(R.id.tv_item_activty_collection_title);
				holder.optionAText = (TextView) view.findViewById(R.id.tv_item_activty_collection_optionA);
				holder.optionBText = (TextView) view.findViewById(R.id.tv_item_activty_collection_optionB);
				holder.optionCText = (TextView) view.findViewById(R.id.tv_item_activty_collection_optionC);
				holder.optionDText = (TextView) view.findViewById(R.id.tv_item_activty_collection_optionD);
				holder.optionEText = (TextView) view.findViewById(R.id.tv_item_activty_collection_optionE);
				holder.optionFText = (TextView) view.findViewById(R.id.tv_item_activty_collection_optionF);
				holder.rightAnswerText = (TextView) view.findViewById(R.id.tv_item_activty_collection_right);
				holder.pictureView = (ImageView) view.findViewById(R.id.iv_item_activity_collection_picture);
				holder.questionImageView = (ImageView) view.findViewById(R.id.iv_item_activity_collection_imgquestion);
				holder.optionImageView = (ImageView) view.findViewById(R.id.iv_item_activity_collection_imgoption);
				holder.indexText = (TextView) view.findViewById(R.id.tv_item_activty_collection_indexQuestion);
				holder.dbNameText = (TextView) view.findViewById(R.id.tv_item_activty_collection_db_name);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			final CollectionQuestion question = questions.get(position);
			int qtype = question.getType();
			byte[] imgTitle, imgOption;
			Bitmap bitmap;
			// An image question hides every text option and the picture view, shows only the
			// images that exist, uses a fixed numbered title and sets the right answer. It then
			// returns early, so none of the text-question code below runs.
			if (question.getImgQuestion() == 1) {// 如果是图标题目
				// position + 1 is summed as an int before the string concatenation, so the row at
				// position 0 reads "1.图示题".
				holder.titleText.setText(Html.fromHtml(position + 1 + "." + "图示题"));
				holder.optionAText.setVisibility(View.GONE);
				holder.optionBText.setVisibility(View.GONE);
				holder.optionCText.setVisibility(View.GONE);
				holder.optionDText.setVisibility(View.GONE);
				holder.optionEText.setVisibility(View.GONE);
				holder.optionFText.setVisibility(View.GONE);
				holder.pictureView.setVisibility(View.GONE);
				holder.questionImageView.setVisibility(View.GONE);
				holder.optionImageView.setVisibility(View.GONE);
				imgTitle = question.getImgTitle();
				// When imgTitle is null, the question image stays hidden, so a recycled row shows
				// no earlier bitmap.
				if (imgTitle != null) {
					holder.questionImageView.setVisibility(View.VISIBLE);
					bitmap = BitmapFactory.decodeByteArray(imgTitle, 0, imgTitle.length);
					holder.questionImageView.setImageBitmap(bitmap);
				}
				imgOption = question.getImgOption();
				if (imgOption != null) {
					holder.optionImageView.setVisibility(View.VISIBLE);
					bitmap = BitmapFactory.decodeByteArray(imgOption, 0, imgOption.length);
					holder.optionImageView.setImageBitmap(bitmap);
				}
				// Types 1 and 0 store one answer number, mapped 1 to 6 onto A to F; for example, 3
				// shows "正确答案：C", and any other value leaves the letter empty.
				if (qtype == 1 || qtype == 0) {
					int rightAnswer = question.getRightAnswer();
					String rightAnswerStr = "";
					switch (rightAnswer) {
					case 1:
						rightAnswerStr = "A";
						break;
					case 2:
						rightAnswerStr = "B";
						break;
					case 3:
						rightAnswerStr = "C";
						break;
					case 4:
						rightAnswerStr = "D";
						break;
					case 5:
						rightAnswerStr = "E";
						break;
					case 6:
						rightAnswerStr = "F";
						break;
					default:
						break;
					}
					holder.rightAnswerText.setText("正确答案：" + rightAnswerStr);
				} else if (qtype == 2) {
					// Type 2 stores its answers as the digits of one int, and each digit is
					// replaced by its letter: 134 becomes "ACD". Digits 0, 7, 8 and 9 pass through
					// unchanged.
					String rightAnswerLetters = String.valueOf(question.getRightAnswer()).replaceAll("1", "A").replaceAll("2", "B").replaceAll("3", "C").replaceAll("4", "D").replaceAll("5", "E").replaceAll("6", "F");
					holder.rightAnswerText.setText("正确答案：" + rightAnswerLetters);
				}
				return view;
			}
			// Resets the visibility that the image branch may have hidden on a recycled row, and the
			// texts that the branches below leave unset for some types.
			holder.optionAText.setVisibility(View.VISIBLE);
			holder.optionBText.setVisibility(View.VISIBLE);
			holder.optionCText.setVisibility(View.VISIBLE);
			holder.optionDText.setVisibility(View.VISIBLE);
			holder.optionEText.setVisibility(View.VISIBLE);
			holder.optionFText.setVisibility(View.VISIBLE);
			holder.pictureView.setVisibility(View.GONE);
			holder.questionImageView.setVisibility(View.GONE);
			holder.optionImageView.setVisibility(View.GONE);
			holder.optionBText.setText("");
			holder.optionCText.setText("");
			holder.optionDText.setText("");
			holder.optionEText.setText("");
			holder.optionFText.setText("");
			holder.rightAnswerText.setText("");
			String title = question.getTitle();
			// The same left-to-right sum numbers the rows from 1. The title is parsed as HTML and
			// given LinkMovementMethod so that links in it can be tapped.
			holder.titleText.setText(Html.fromHtml(position + 1 + "." + title));
			holder.titleText.setMovementMethod(LinkMovementMethod.getInstance());
			// Types 1 and 2 fill options A to D directly and set E and F only when they are
			// non-empty; type 0 fills A and B; types 3, 4 and 5 fill only A. The reset above
			// blanks B to F but not A.
			if (qtype == 1) {
				String optionA = question.getOptionA();
				holder.optionAText.setText(optionA);
				String optionB = question.getOptionB();
				holder.optionBText.setText(optionB);
				String optionC = question.getOptionC();
				holder.optionCText.setText(optionC);
				String optionD = question.getOptionD();
				holder.optionDText.setText(optionD);
				String optionE = question.getOptionE();
				if (optionE != null && !optionE.isEmpty()) {
					holder.optionEText.setText(optionE);
				} else {
					holder.optionEText.setText("");
				}
				String optionF = question.getOptionF();
				if (optionF != null && !optionF.isEmpty()) {
					holder.optionFText.setText(optionF);
				} else {
					holder.optionFText.setText("");
				}
			} else if (qtype == 2) {
				String optionA = question.getOptionA();
				holder.optionAText.setText(optionA);
				String optionB = question.getOptionB();
				holder.optionBText.setText(optionB);
				String optionC = question.getOptionC();
				holder.optionCText.setText(optionC);
				String optionD = question.getOptionD();
				holder.optionDText.setText(optionD);
				String optionE = question.getOptionE();
				if (optionE != null && !optionE.isEmpty()) {
					holder.optionEText.setText(optionE);
				} else {
					holder.optionEText.setText("");
				}
				String optionF = question.getOptionF();
				if (optionF != null && !optionF.isEmpty()) {
					holder.optionFText.setText(optionF);
				} else {
					holder.optionFText.setText("");
				}
			} else if (qtype == 0) {
				String optionA = question.getOptionA();
				holder.optionAText.setText(optionA);
				String optionB = question.getOptionB();
				holder.optionBText.setText(optionB);
			} else if (qtype == 3 || qtype == 4 || qtype ==5) {
				String optionA = question.getOptionA();
				holder.optionAText.setText(optionA);
			}
			byte[] pictureData = question.getPicture();
			// A null picture leaves the picture view hidden, so a reused row shows no old bitmap.
			if (pictureData != null) {
				holder.pictureView.setVisibility(View.VISIBLE);
				bitmap = BitmapFactory.decodeByteArray(pictureData, 0, pictureData.length);
				holder.pictureView.setImageBitmap(bitmap);
			}
			// Same answer formatting as the image branch: one number for types 0 and 1, digit by
			// digit for type 2. For example, rightAnswer 26 on a type 2 row shows "正确答案：BF". Other
			// types keep the empty answer text set during the reset.
			if (qtype == 1 || qtype == 0) {
				int rightanswer = question.getRightAnswer();
				String answerStr = "";
				switch (rightanswer) {
				case 1:
					answerStr = "A";
					break;
				case 2:
					answerStr = "B";
					break;
				case 3:
					answerStr = "C";
					break;
				case 4:
					answerStr = "D";
					break;
				case 5:
					answerStr = "E";
					break;
				case 6:
					answerStr = "F";
					break;
				default:
					break;
				}
				holder.rightAnswerText.setText("正确答案：" + answerStr);
			} else if (qtype == 2) {
				String answerStr = String.valueOf(question.getRightAnswer()).replaceAll("1", "A").replaceAll("2", "B").replaceAll("3", "C").replaceAll("4", "D").replaceAll("5", "E").replaceAll("6", "F");
				holder.rightAnswerText.setText("正确答案：" + answerStr);
			}
			return view;
		}
	}

	/**
	 * Stored in each row's tag when the row is first inflated, so recycled rows skip the
	 * findViewById lookups.
	 */
	class ViewHolder {
		TextView titleText;
		TextView optionAText;
		TextView optionBText;
		TextView optionCText;
		TextView optionDText;
		TextView optionEText;
		TextView optionFText;
		TextView rightAnswerText;
		TextView indexText;
		ImageView pictureView;
		ImageView questionImageView;
		ImageView optionImageView;
		TextView dbNameText;
	}
}
