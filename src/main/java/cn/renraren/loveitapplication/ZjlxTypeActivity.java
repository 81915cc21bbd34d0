/*
 * Runs a quiz screen over the questions that match the search text in the launching intent. It
 * loads them through the question repository and shows one at a time, letting the user answer,
 * check, navigate, bookmark, annotate, share, hear the question read aloud or report it. Answers
 * are stored as integers: options A–F are the digits 1–6, and a multi-select answer is its digits
 * in ascending order, so A, C and D is 134. Every button click first copies the on-screen answer
 * into the current question, then acts on the button; leaving a wrongly answered question with
 * next or goto adds a row to the ctjlb table, while a correct check deletes that question's row.
 * showQuestion redraws from currentIndex and the saved answer, so callers reset the option widgets
 * and the selectedOption and selectedChecks fields before calling it.
 */
package cn.renraren.loveitapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.renraren.loveitapplication.dao.CollectionDao;
import cn.renraren.loveitapplication.dao.CtjlbDao;
import cn.renraren.loveitapplication.dao.QuestionRepository;
import cn.renraren.loveitapplication.model.BankQuestion;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Acts as its own listener for clicks, for single-choice group changes and for speech engine
 * start-up, while the multi-select boxes use the inner OptionChangeListener; both kinds of
 * listener write to the shared selection fields.
 */
public class ZjlxTypeActivity extends Activity implements TextToSpeech.OnInitListener, View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	private Button previousButton, gotoButton, checkButton, nextButton,
			shareButton, answerButton, baiduButton, readButton, favButton,bugButton,analyzeButton,noteButton,editNoteButton;
	private EditText answerEdit;
	private TextView titleView, notesView,myNotesView;
	private RadioGroup optionGroup;
	private LinearLayout optionLayout, checkLayout, pictureLayout,
			answerLayout,noteEditLayout,imageQuestionLayout;
	private ImageView pictureView, imgQuestionView, imgOptionView;
	/**
	 * Questions found for the search text. onClick writes each user answer back into this list at
	 * currentIndex, so returning to a question shows the earlier choice.
	 */
	protected ArrayList<BankQuestion> questions;
	private BankQuestion currentQuestion;
	/**
	 * currentIndex is zero-based into questions and is shown to the user as currentIndex + 1.
	 * questionCount is set once by loadQuestions; a count of 0 makes onClick ignore every click.
	 */
	protected int currentIndex = 0, questionCount;
	/**
	 * Radio choice for the shown question: 0 for none, 1 to 6 for A to F, set by onCheckedChanged
	 * and reset to 0 on navigation.
	 */
	private int selectedOption = 0;
	private TextToSpeech tts;
	protected QuestionRepository questionRepository;
	private CtjlbDao recordDb;
	/**
	 * Whether the question shown is favourited on this screen. showQuestion resets it for each
	 * question; it is not read back from the collection table.
	 */
	private boolean favorited = false;
	/**
	 * Ticked multi-select boxes as ascending digits, rebuilt by OptionChangeListener on every box
	 * change and empty when none is ticked; for example, B and D give "24".
	 */
	private String selectedChecks = "";
	private CollectionDao collectionDb;
	private RadioButton radioOptionA, radioOptionB, radioOptionC,
	radioOptionD,radioOptionE, radioOptionF;
	private CheckBox checkOptionA,checkOptionB,checkOptionC,checkOptionD,checkOptionE,checkOptionF;

	/**
	 * Reads the "searchtext" extra and asks the repository for matching questions; the cast
	 * expects the repository to return an ArrayList. It must run before showQuestion, because
	 * questionCount gates all later drawing and clicks.
	 */
	protected void loadQuestions() {
		Intent i = getIntent();
		String key = i.getStringExtra("searchtext");
		questions = (ArrayList<BankQuestion>) questionRepository
				.searchQuestions(key);
		questionCount = questions.size();
	}

	/**
	 * Draws questions[currentIndex] in one of two layouts. Image questions show the stored
	 * question and option images, plus a text box holding the saved answer as letters. Other
	 * questions show the title, the options for their type and any picture. In both layouts the
	 * answer and note areas start hidden, and only the saved answer's widgets are checked, never
	 * unchecked.
	 */
	protected void showQuestion() {
		// Disables next, goto and check; the other buttons stay enabled, but onClick ignores every
		// click while the count is 0.
		if (questionCount == 0) {
			Toast.makeText(this, "未找到指定的试题信息！", Toast.LENGTH_LONG).show();
			nextButton.setEnabled(false);
			gotoButton.setEnabled(false);
			checkButton.setEnabled(false);
		} else {
			currentQuestion = questions.get(currentIndex);
			favorited = false;
			// Image question: the title is a fixed prompt numbered by position, and all option
			// layouts are hidden because the answer is typed into answerEdit.
			if(currentQuestion.getIsImgQuestion()==1){imageQuestionLayout.setVisibility(View.VISIBLE);
			pictureLayout.setVisibility(View.GONE);
			titleView.setText(Html.fromHtml((currentIndex + 1) + "."
					+ "图示题，题目和选项如图所示，请做答"));
			// Missing or empty notes show a placeholder; unlike the text-question branch, no
			// search link is appended here.
			if (currentQuestion.getNotes() == null || currentQuestion.getNotes().isEmpty()) {
				notesView.setText(Html.fromHtml("暂无解答，\n"));
			} else {
				notesView.setText(Html.fromHtml(currentQuestion
						.getNotes() + "\n"));
			}
			notesView.setMovementMethod(LinkMovementMethod
					.getInstance());
			
			// 加载笔记内容
			if (currentQuestion.getMyNotes() == null || currentQuestion.getMyNotes().isEmpty()) {
				myNotesView.setText(Html.fromHtml("未作笔记"));
			} else {
				myNotesView.setText(Html.fromHtml( currentQuestion.getMyNotes()));
			};
			
			myNotesView.setMovementMethod(LinkMovementMethod.getInstance());

			// The answer, note and note-edit widgets start hidden; the answer and note buttons in
			// onClick reveal them.
			notesView.setVisibility(View.INVISIBLE);
			myNotesView.setVisibility(View.INVISIBLE);
			editNoteButton.setVisibility(View.INVISIBLE);
			
			optionLayout.setVisibility(View.GONE);
			checkLayout.setVisibility(View.GONE);
			answerLayout.setVisibility(View.GONE);
			noteEditLayout.setVisibility(View.GONE);
				try{
					// A missing question image or option image replaces the title with a
					// load-failure message and collapses the whole image area; any exception while
					// decoding does the same.
					if (currentQuestion.getImgTitle() != null) {
						byte[] in = currentQuestion.getImgTitle();
						Bitmap bmp = BitmapFactory.decodeByteArray(in, 0, in.length);
						imgQuestionView.setVisibility(View.VISIBLE);
						imgQuestionView.setImageBitmap(bmp);
					} else{
						imgQuestionView.setVisibility(View.INVISIBLE);
						titleView.setText("图片类题型载入失败，请检查你的题目录入是否完整正确");
						titleView.setVisibility(View.VISIBLE);
						imageQuestionLayout.setVisibility(View.GONE);
					}

					if (currentQuestion.getImgOption() != null) {
						byte[] in = currentQuestion.getImgOption();
						Bitmap bmp = BitmapFactory.decodeByteArray(in, 0, in.length);
						imgOptionView.setVisibility(View.VISIBLE);		
						imgOptionView.setImageBitmap(bmp);
					} else{
						imgOptionView.setVisibility(View.INVISIBLE);
						titleView.setText("图片类题型载入失败，请检查你的题目录入是否完整正确");
						titleView.setVisibility(View.VISIBLE);
						imageQuestionLayout.setVisibility(View.GONE);
					}
				}catch(Exception e){
					titleView.setText("图片类题型载入失败，请检查你的题目录入是否完整正确");
					titleView.setVisibility(View.VISIBLE);
					imageQuestionLayout.setVisibility(View.GONE);
				}
				// A stored answer of 0 means unanswered. Otherwise each digit is turned back into
				// its letter, so 134 shows as "ACD".
				if (currentQuestion.getUserAnswer() ==0) {
					answerEdit.setText("");
				} else {
					try{
					answerEdit.setText(String.valueOf(currentQuestion.getUserAnswer())
							.replaceAll("1", "A").replaceAll("2", "B")
							.replaceAll("3", "C").replaceAll("4", "D")
							.replaceAll("5", "E").replaceAll("6", "F"));
					}catch(Exception e){
						Toast.makeText(this, "无效的答案", Toast.LENGTH_SHORT).show();
						answerEdit.setText("");
					}
				}	
			}else{imageQuestionLayout.setVisibility(View.GONE);
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(Html.fromHtml((currentIndex + 1) + "."
						+ currentQuestion.getTitle()));
				titleView.setMovementMethod(LinkMovementMethod.getInstance());
				int questionType = currentQuestion.getQType();
				// 加载解答内容
				if (currentQuestion.getNotes() == null || currentQuestion.getNotes().isEmpty()) {
					// The title is URL-encoded into the search link, so quote or HTML characters in
					// it cannot change the markup that Html.fromHtml parses.
					notesView.setText(Html
							.fromHtml("暂无解答，\n<a href='https://www.baidu.com/s?wd="
									+ URLEncoder.encode(currentQuestion.getTitle())
									+ "'>百度查查</a>"));
				} else {
					// Stored notes are treated as HTML, and a search link built from the
					// URL-encoded title is appended after them.
					notesView.setText(Html.fromHtml(currentQuestion
							.getNotes()
							+ "\n<a href='https://www.baidu.com/s?wd="
							+ URLEncoder.encode(currentQuestion.getTitle()) + "'>百度查查</a>"));
				}
				notesView.setMovementMethod(LinkMovementMethod
						.getInstance());

				// 加载笔记内容
				if (currentQuestion.getMyNotes() == null || currentQuestion.getMyNotes().isEmpty()) {
					myNotesView.setText(Html.fromHtml("未作笔记"));
				} else {
					myNotesView.setText(Html.fromHtml( currentQuestion.getMyNotes()));
				}
				myNotesView.setMovementMethod(LinkMovementMethod.getInstance());
				// 加载题型和选项内容
				if (questionType == 1) {
					// Type 1 uses the radio group with A–D always visible. E and F appear only
					// when they have text; otherwise they are hidden with INVISIBLE, so they keep
					// their space, and their text is set empty.
					radioOptionA.setText(currentQuestion.getOptionA());
					radioOptionB.setText(currentQuestion.getOptionB());
					radioOptionC.setText(currentQuestion.getOptionC());
					radioOptionD.setText(currentQuestion.getOptionD());
					radioOptionA.setVisibility(View.VISIBLE);
					radioOptionB.setVisibility(View.VISIBLE);
					radioOptionC.setVisibility(View.VISIBLE);
					radioOptionD.setVisibility(View.VISIBLE);
					if (currentQuestion.getOptionE() == null
							|| currentQuestion.getOptionE().isEmpty()) {
						radioOptionE.setVisibility(View.INVISIBLE);
						radioOptionE.setText("");
					} else {
						radioOptionE.setVisibility(View.VISIBLE);
						radioOptionE.setText(currentQuestion.getOptionE());
					}
					if (currentQuestion.getOptionF() == null
							|| currentQuestion.getOptionF().isEmpty()) {
						radioOptionF.setVisibility(View.INVISIBLE);
						radioOptionF.setText("");
					} else {
						radioOptionF.setVisibility(View.VISIBLE);
						radioOptionF.setText(currentQuestion.getOptionF());
					}
					//加载答案		
					optionGroup.setVisibility(View.VISIBLE);
					checkOptionA.setVisibility(View.INVISIBLE);
					checkOptionB.setVisibility(View.INVISIBLE);
					checkOptionC.setVisibility(View.INVISIBLE);
					checkOptionD.setVisibility(View.INVISIBLE);
					checkOptionE.setVisibility(View.INVISIBLE);
					checkOptionF.setVisibility(View.INVISIBLE);
					//显示单选选项，隐藏多选选项
					optionLayout.setVisibility(View.VISIBLE);
					checkLayout.setVisibility(View.GONE);
					// Restores the saved choice. From the second call on, the group listener is
					// already registered, so this also sets selectedOption to the saved value, and
					// a check without a new tap uses it.
					switch(currentQuestion.getUserAnswer()){
					case 1:radioOptionA.setChecked(true);break;
					case 2:radioOptionB.setChecked(true);break;
					case 3:radioOptionC.setChecked(true);break;
					case 4:radioOptionD.setChecked(true);break;
					case 5:radioOptionE.setChecked(true);break;
					case 6:radioOptionF.setChecked(true);break;
					}
				} else if (questionType == 0) {
					// 加载判断题内容
					radioOptionA.setText(currentQuestion.getOptionA());
					// Type 0 shows only the first two radio options, and saved answers 1 and 2 map
					// to them.
					radioOptionB.setText(currentQuestion.getOptionB());
					radioOptionA.setVisibility(View.VISIBLE);
					radioOptionB.setVisibility(View.VISIBLE);				
					radioOptionC.setVisibility(View.INVISIBLE);
					radioOptionD.setVisibility(View.INVISIBLE);
					radioOptionE.setVisibility(View.INVISIBLE);
					radioOptionF.setVisibility(View.INVISIBLE);
					//加载答案
					optionGroup.setVisibility(View.VISIBLE);
					checkOptionA.setVisibility(View.INVISIBLE);
					checkOptionB.setVisibility(View.INVISIBLE);
					checkOptionC.setVisibility(View.INVISIBLE);
					checkOptionD.setVisibility(View.INVISIBLE);
					checkOptionE.setVisibility(View.INVISIBLE);
					checkOptionF.setVisibility(View.INVISIBLE);
					//显示判断选项，隐藏多选选项
					optionLayout.setVisibility(View.VISIBLE);
					checkLayout.setVisibility(View.GONE);
					switch(currentQuestion.getUserAnswer()){
					case 1:radioOptionA.setChecked(true);break;
					case 2:radioOptionB.setChecked(true);break;
					}
				} else if (questionType == 3 || questionType == 4
						|| questionType == 5) {
					// 加载填空、计算、简答题内容
					radioOptionA.setText("答案要点：\n"+currentQuestion.getOptionA());
					// Types 3, 4 and 5 show a single radio option that holds the answer points
					// from option A. Picking it records 1, which the check button compares with
					// the right answer.
					radioOptionA.setVisibility(View.VISIBLE);
					radioOptionB.setVisibility(View.INVISIBLE);
					radioOptionC.setVisibility(View.INVISIBLE);
					radioOptionD.setVisibility(View.INVISIBLE);
					radioOptionE.setVisibility(View.INVISIBLE);
					radioOptionF.setVisibility(View.INVISIBLE);
					//加载答案
					optionGroup.setVisibility(View.VISIBLE);
					checkOptionA.setVisibility(View.INVISIBLE);
					checkOptionB.setVisibility(View.INVISIBLE);
					checkOptionC.setVisibility(View.INVISIBLE);
					checkOptionD.setVisibility(View.INVISIBLE);
					checkOptionE.setVisibility(View.INVISIBLE);
					checkOptionF.setVisibility(View.INVISIBLE);
					//显示填空/计算/简答选项，隐藏多选选项
					optionLayout.setVisibility(View.VISIBLE);
					checkLayout.setVisibility(View.GONE);
					switch(currentQuestion.getUserAnswer()){
					case 1:radioOptionA.setChecked(true);break;
					}

				} else if (questionType == 2) {// 加载多选题内容
					// Type 2 hides the radio group and uses the check boxes instead; E and F
					// follow the same show-if-non-empty rule as type 1.
					checkOptionA.setText(currentQuestion.getOptionA());
					checkOptionB.setText(currentQuestion.getOptionB());
					checkOptionC.setText(currentQuestion.getOptionC());
					checkOptionD.setText(currentQuestion.getOptionD());
					radioOptionA.setVisibility(View.INVISIBLE);
					radioOptionB.setVisibility(View.INVISIBLE);
					radioOptionC.setVisibility(View.INVISIBLE);
					radioOptionD.setVisibility(View.INVISIBLE);
					radioOptionE.setVisibility(View.INVISIBLE);
					radioOptionF.setVisibility(View.INVISIBLE);
					//加载答案
					optionGroup.setVisibility(View.INVISIBLE);
					checkOptionA.setVisibility(View.VISIBLE);
					checkOptionB.setVisibility(View.VISIBLE);
					checkOptionC.setVisibility(View.VISIBLE);
					checkOptionD.setVisibility(View.VISIBLE);
					if(currentQuestion.getOptionE()==null||currentQuestion.getOptionE().isEmpty()){
						checkOptionE.setVisibility(View.INVISIBLE);
						checkOptionE.setText("");	
					}else{
						checkOptionE.setVisibility(View.VISIBLE);
						checkOptionE.setText(currentQuestion.getOptionE());
					}
					
					if(currentQuestion.getOptionF()==null||currentQuestion.getOptionF().isEmpty()){
						checkOptionF.setVisibility(View.INVISIBLE);
						checkOptionF.setText("");	
					}else{
						checkOptionF.setVisibility(View.VISIBLE);
						checkOptionF.setText(currentQuestion.getOptionF());	
					}
					//隐藏单选选项，显示多选选项
					optionLayout.setVisibility(View.GONE);
					checkLayout.setVisibility(View.VISIBLE);
					//显示答案
					if (String.valueOf(currentQuestion.getUserAnswer()).contains("1")) {
						checkOptionA.setChecked(true);
					}
					if (String.valueOf(currentQuestion.getUserAnswer()).contains("2")) {
						checkOptionB.setChecked(true);
					}
					if (String.valueOf(currentQuestion.getUserAnswer()).contains("3")) {
						checkOptionC.setChecked(true);
					}
					if (String.valueOf(currentQuestion.getUserAnswer()).contains("4")) {
						checkOptionD.setChecked(true);
					}if (String.valueOf(currentQuestion.getUserAnswer()).contains("5")) {
						checkOptionE.setChecked(true);
					}
					if (String.valueOf(currentQuestion.getUserAnswer()).contains("6")) {
						checkOptionF.setChecked(true);
					}
				}
				
				//显示图片信息
				if (currentQuestion.getPicture() != null) {// 显示图片信息
					// The optional picture of a text question is decoded from its stored bytes;
					// without one the picture area collapses.
					byte[] in = currentQuestion.getPicture();
					Bitmap bmp = BitmapFactory.decodeByteArray(in, 0, in.length);
					pictureView.setVisibility(View.VISIBLE);
					pictureView.setImageBitmap(bmp);
					pictureLayout.setVisibility(View.VISIBLE);
				} else {
					pictureView.setVisibility(View.INVISIBLE);
					pictureLayout.setVisibility(View.GONE);
				}
								
				//初始状态强行隐藏答案及笔记编辑
				notesView.setVisibility(View.INVISIBLE);	
				myNotesView.setVisibility(View.INVISIBLE);
				editNoteButton.setVisibility(View.INVISIBLE);
				answerLayout.setVisibility(View.GONE);
				noteEditLayout.setVisibility(View.GONE);
				
				//为答案选项设置监听器
				optionGroup.setOnCheckedChangeListener(this);
			}
	}}

	/**
	 * Looks up every widget in the current layout and routes the buttons and the three image views
	 * to onClick, whose switch handles them by id. This must run before showQuestion, which uses
	 * all of these fields.
	 */
	private void bindViews() {// 视图初始化
		titleView = (TextView) findViewById(R.id.tv_title);// 问题
		optionGroup = (RadioGroup) findViewById(R.id.rg_base);// 基本选项栏布局
		radioOptionA = (RadioButton) findViewById(R.id.rb_option_a);// 选项A
		radioOptionB = (RadioButton) findViewById(R.id.rb_option_b);// 选项B
		radioOptionC = (RadioButton) findViewById(R.id.rb_option_c);// 选项C
		radioOptionD = (RadioButton) findViewById(R.id.rb_option_d);// 选项D	
		radioOptionE = (RadioButton) findViewById(R.id.rb_option_e);// 选项E
		radioOptionF = (RadioButton) findViewById(R.id.rb_option_f);// 选项F	
		checkOptionA = (CheckBox) findViewById(R.id.rb_check_a);//多选选项A
		checkOptionB = (CheckBox) findViewById(R.id.rb_check_b);//多选选项B
		checkOptionC = (CheckBox) findViewById(R.id.rb_check_c);//多选选项C
		checkOptionD = (CheckBox) findViewById(R.id.rb_check_d);//多选选项D
		checkOptionE = (CheckBox) findViewById(R.id.rb_check_e);//多选选项E
		checkOptionF = (CheckBox) findViewById(R.id.rb_check_f);//多选选项F
		optionLayout = (LinearLayout) findViewById(R.id.li1);// 基本选项布局
		checkLayout = (LinearLayout) findViewById(R.id.li2);//多选选项布局
		pictureLayout = (LinearLayout) findViewById(R.id.li3);// 题目图示布局
		answerLayout = (LinearLayout) findViewById(R.id.li4);// 题目解答布局
		noteEditLayout = (LinearLayout) findViewById(R.id.li5);// 题目笔记编辑布局
		imageQuestionLayout = (LinearLayout) findViewById(R.id.li6);// 题目图片显示布局
		pictureView = (ImageView) findViewById(R.id.iv_picture);// 题目图像
		imgQuestionView = (ImageView) findViewById(R.id.iv_imgQuestion);// 图像类题目
		imgOptionView = (ImageView) findViewById(R.id.iv_imgOption);// 图像类题目的选项
		answerEdit = (EditText) findViewById(R.id.iv_imgAnswer);// 图像类题目打字回答
		
		previousButton = (Button) findViewById(R.id.btn_previous);
		gotoButton = (Button) findViewById(R.id.btn_goto);
		checkButton = (Button) findViewById(R.id.btn_check);
		nextButton = (Button) findViewById(R.id.btn_next);
		notesView = (TextView) findViewById(R.id.tv_notes);// 题目解答内容		
		myNotesView = (TextView) findViewById(R.id.tv_mynotes);// 题目笔记内容
		shareButton = (Button) findViewById(R.id.btn_share);// 分享快捷方式
		shareButton.setOnClickListener(this);// 设置监听事件
		previousButton.setOnClickListener(this);
		gotoButton.setOnClickListener(this);
		checkButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		answerButton = (Button) findViewById(R.id.imageButtonDA);
		baiduButton = (Button) findViewById(R.id.imageButtonBD);
		readButton = (Button) findViewById(R.id.imageButtonDU);
		favButton = (Button) findViewById(R.id.imageButtonFav);
		bugButton = (Button) findViewById(R.id.imageButtonBUG);
		analyzeButton = (Button) findViewById(R.id.imageButtonFX);
		noteButton = (Button) findViewById(R.id.imageButtonBJ);
		editNoteButton = (Button) findViewById(R.id.imageButtonBJBJ);
	//设置监听为自己
		noteButton.setOnClickListener(this);
		editNoteButton.setOnClickListener(this);
		analyzeButton.setOnClickListener(this);
		baiduButton.setOnClickListener(this);
		readButton.setOnClickListener(this);
		bugButton.setOnClickListener(this);
		favButton.setOnClickListener(this);
		answerButton.setOnClickListener(this);
		imgQuestionView.setOnClickListener(this);
		imgOptionView.setOnClickListener(this);
		pictureView.setOnClickListener(this);
		
		// 绑定多选框的监听器
		OptionChangeListener optionListener = new OptionChangeListener();
		// One listener instance serves all six boxes, because it recomputes selectedChecks from
		// every box rather than from the one that changed.
		checkOptionA.setOnCheckedChangeListener(optionListener);
		checkOptionB.setOnCheckedChangeListener(optionListener);
		checkOptionC.setOnCheckedChangeListener(optionListener);
		checkOptionD.setOnCheckedChangeListener(optionListener);
		checkOptionE.setOnCheckedChangeListener(optionListener);
		checkOptionF.setOnCheckedChangeListener(optionListener);
	}
	
	/**
	 * True only when external storage reports mounted, which shareScreenshot requires before it
	 * writes.
	 */
	private boolean isSdCardMounted() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state);
	}

	/**
	 * Captures the window's drawing cache as a PNG, named by the current time in milliseconds, in
	 * a question_bank folder on external storage. It then offers the file through a send chooser
	 * titled with the activity title. If the cache is null or storage is not mounted it does
	 * nothing; any failure while writing or launching shows a toast.
	 */
	private void shareScreenshot() {
		View view = getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		if (bitmap != null && isSdCardMounted()) {
			try {
				String album = Environment.getExternalStorageDirectory()
						+ File.separator + "question_bank";
				String path = album + File.separator + System.currentTimeMillis()+ ".png";
				File file = new File(path);
				// The folder is created before the stream is opened, because FileOutputStream
				// fails when the parent directory does not exist.
				new File(album).mkdirs();
				FileOutputStream fos = new FileOutputStream(file);
				// close runs in finally, so the file handle is released even if compression
				// throws.
				try {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
				} finally {
					fos.close();
				}
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
				intent.setType("image/png");
				startActivity(Intent.createChooser(intent, getTitle()));
				} 
			catch (Exception e) {
				Toast.makeText(this, "分享失败，请检查SD卡！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/* 转为大写并按字母排序 */
	public String sortLetters(String text) {
		// Typed answers pass through here before letters become digits, so "ca" becomes "AC" and
		// then 13, which matches the ascending digit form of stored answers.
		text = text.toUpperCase();
		char[] letters = text.toCharArray();
		Arrays.sort(letters);
		return new String(letters);
	}

	/**
	 * 单选题、判断题、填空题、计算题、简答题选项绑定
	 */	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the checked radio id to 1–6. clearCheck reports -1, which matches no branch and
		// leaves selectedOption unchanged, so navigation resets it to 0 explicitly.
		if (checkedId == radioOptionA.getId()) {
			selectedOption = 1;
		} else if (checkedId == radioOptionB.getId()) {
			selectedOption = 2;
		} else if (checkedId == radioOptionC.getId()) {
			selectedOption = 3;
		} else if (checkedId == radioOptionD.getId()) {
			selectedOption = 4;
		}else if (checkedId == radioOptionE.getId()) {
			selectedOption = 5;
		}else if (checkedId == radioOptionF.getId()) {
			selectedOption = 6;
		}
	}

	/**
	 * 各类按钮点击事件绑定，包括导航按钮、功能按钮
	 */		
	@Override
	public void onClick(View v) {
		// Set only by the check branches, to name the right answer in their wrong-answer toasts.
		String rightAnswer = null;
		
		// With no questions, every click is ignored, since currentQuestion was never set.
		if (questionCount == 0) {
		} else {
			int questionType = currentQuestion.getQType();
			//图示题从输入框读取答案
		if(currentQuestion.getIsImgQuestion() == 1){
			// Before any button is handled, the current answer is saved into the question and into
			// the list. A typed answer is first sorted and written back to the box, so every later
			// parse of the box sees the sorted form.
			if (answerEdit.getText() == null
					|| answerEdit.getText().toString().isEmpty()) {
				currentQuestion.setUserAnswer(0);
				questions.set(currentIndex, currentQuestion);
			} else {
				try{
					// For example, "DB" becomes "BD" and then 24 for types 1 and 2. Type 0 maps
					// only A and B, and types 3–5 record 1 for any non-empty text.
					answerEdit.setText(sortLetters(answerEdit.getText().toString().trim() ));//重新排列						
						if (questionType == 0) {//判断题
							currentQuestion.setUserAnswer(
									Integer.parseInt(answerEdit.getText().toString().trim().replaceAll("A", 
													"1").replaceAll("B", "2")));	
							questions.set(currentIndex, currentQuestion);
						} else if(questionType == 1||questionType == 2) {//单选和多选相同处理
							currentQuestion.setUserAnswer(
									Integer.parseInt(answerEdit.getText().toString().trim().replaceAll("A", "1")
											.replaceAll("B", "2").replaceAll("C", "3").replaceAll("D", "4")
											.replaceAll("E", "5").replaceAll("F", "6")));
							
							questions.set(currentIndex, currentQuestion);
						} else if (questionType == 3 || questionType == 4
								|| questionType == 5) {
							currentQuestion.setUserAnswer(1);
							
							questions.set(currentIndex, currentQuestion);
						}				
				}catch(Exception e){//如果回答的东西乱七八糟的，当做没回答处理
					// Letters outside the mapped set leave non-digits, so parseInt throws and the
					// answer is stored as 0, meaning unanswered.
					Toast.makeText(this, "回答错误，无效的答案", Toast.LENGTH_SHORT).show();
					currentQuestion.setUserAnswer(0);
					questions.set(currentIndex, currentQuestion);
					}			
				}
			}else if (questionType == 1 || questionType == 0){               
				// Radio-based types store selectedOption as it is, including 0 when nothing is
				// chosen.
				currentQuestion.setUserAnswer(selectedOption);
				questions.set(currentIndex, currentQuestion);						
			}else if (questionType == 2) {		
					// Multi-select stores the ascending digit string as an int, so "135" is stored
					// as 135, or 0 when nothing is ticked.
					if (selectedChecks==null||selectedChecks=="") {
						currentQuestion.setUserAnswer(0);
						questions.set(currentIndex, currentQuestion);		
					} else{						
						currentQuestion.setUserAnswer(Integer.parseInt(selectedChecks));
						questions.set(currentIndex, currentQuestion);
				}
				} else if (questionType == 3 || questionType == 4|| questionType == 5){
					currentQuestion.setUserAnswer(selectedOption);
					questions.set(currentIndex, currentQuestion);					
				} 
			
			// 导航按钮事件绑定
			switch (v.getId()) {
			// Going back never records a wrong answer; only next and goto add rows to ctjlb.
			case R.id.btn_previous:
				if (currentQuestion.getIsImgQuestion() == 1) {
					if (currentIndex > 0) {
						currentIndex--;
						// The box is cleared before the redraw, and showQuestion refills it from
						// the saved answer.
						this.answerEdit.setText("");
						showQuestion();
					} else {
						Toast.makeText(this, "已经到头啦!", Toast.LENGTH_SHORT).show();

					}
				} else {
					if (currentIndex > 0) {
						currentIndex--;
						// Every widget and both selection fields are reset before showQuestion,
						// because it only checks the saved answer's widgets. Unticking boxes fires
						// OptionChangeListener, so selectedChecks is cleared after the boxes.
						pictureView.setVisibility(View.INVISIBLE);
						this.radioOptionA.setChecked(false);
						this.radioOptionB.setChecked(false);
						this.radioOptionC.setChecked(false);
						this.radioOptionD.setChecked(false);
						this.radioOptionE.setChecked(false);
						this.radioOptionF.setChecked(false);
						this.checkOptionA.setChecked(false);
						this.checkOptionB.setChecked(false);
						this.checkOptionC.setChecked(false);
						this.checkOptionD.setChecked(false);
						this.checkOptionE.setChecked(false);
						this.checkOptionF.setChecked(false);
						optionGroup.clearCheck();
						selectedOption = 0;
						selectedChecks = "";
						showQuestion();
					} else {
						Toast.makeText(this, "已经到头啦!", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.btn_next:
				// Image question: when the typed answer, already sorted by the save step, differs
				// from the right answer as digits, the question is inserted into ctjlb with its
				// images and the bank's db_name before moving on. An empty box records nothing.
				if (currentQuestion.getIsImgQuestion() == 1) {
					if (answerEdit.getText() == null
							|| answerEdit.getText().toString().isEmpty()) {
					} else {
						try{
							if (Integer.parseInt(answerEdit.getText().toString().trim().replaceAll("A", "1")
									.replaceAll("B", "2").replaceAll("C", "3").replaceAll("D", "4")
									.replaceAll("E", "5").replaceAll("F", "6")) != currentQuestion.getRightAnswer()) {	
								// 错题信息综合添加到错题数据库
								ContentValues cv = new ContentValues();
								cv.put("q_type", currentQuestion.getQType());
								cv.put("title", currentQuestion.getTitle());
								cv.put("optionA", currentQuestion.getOptionA());
								cv.put("optionB", currentQuestion.getOptionB());
								cv.put("optionC", currentQuestion.getOptionC());
								cv.put("optionD", currentQuestion.getOptionD());
								cv.put("optionE", currentQuestion.getOptionE());
								cv.put("optionF", currentQuestion.getOptionF());
								cv.put("notes", currentQuestion.getNotes());
								cv.put("mynotes", currentQuestion.getMyNotes());
								cv.put("rightAnswer", currentQuestion.getRightAnswer());
								cv.put("picture", currentQuestion.getPicture());
								cv.put("imgTitle", currentQuestion.getImgTitle());
								cv.put("imgOption", currentQuestion.getImgOption());
								cv.put("isImgQuestion", currentQuestion.getIsImgQuestion());						
								cv.put("db_name",
										questionRepository.getBankFile()
												.getDbName());
								cv.put("indexQuestion",
										currentQuestion.getIndexQuestion());
								recordDb.insert("ctjlb", cv);
								}
							}catch(Exception e){
								// 提醒答案无效						
								Toast.makeText(this, "回答错误，无效的答案", Toast.LENGTH_LONG).show();				
							}
					}
					// Moves on only when not at the last question. For example, at index 9 of 10
					// questions it shows a toast and stays, after any wrong answer has already
					// been recorded.
					if (currentIndex < questionCount - 1) {
						currentIndex++;
						this.answerEdit.setText("");
						showQuestion();
					} else {
						Toast.makeText(this, "这已经是最后一题啦！", Toast.LENGTH_SHORT).show();
					}
				} else {// 其他则根据答案是否相等逻辑
					// No row is added when nothing was chosen, when the radio choice equals the
					// right answer, or when the ticked digits equal it as text. For example, a
					// right answer of 24 with B and D ticked gives "24" and matches.
					if ((selectedOption == 0 && selectedChecks == "")||(selectedOption == currentQuestion.getRightAnswer())|| selectedChecks.equals(String.valueOf(currentQuestion.getRightAnswer()))) {
						// 回答正确，或者没选择直接跳过判断
					} else {
						// 回答错误，直接一锅端到{错题数据库}
						ContentValues cv = new ContentValues();
						cv.put("q_type", currentQuestion.getQType());
						cv.put("title", currentQuestion.getTitle());
						cv.put("optionA", currentQuestion.getOptionA());
						cv.put("optionB", currentQuestion.getOptionB());
						cv.put("optionC", currentQuestion.getOptionC());
						cv.put("optionD", currentQuestion.getOptionD());
						cv.put("optionE", currentQuestion.getOptionE());
						cv.put("optionF", currentQuestion.getOptionF());
						cv.put("notes", currentQuestion.getNotes());
						cv.put("mynotes", currentQuestion.getMyNotes());
						cv.put("rightAnswer", currentQuestion.getRightAnswer());
						cv.put("picture", currentQuestion.getPicture());
						cv.put("imgTitle", currentQuestion.getImgTitle());
						cv.put("imgOption", currentQuestion.getImgOption());
						cv.put("isImgQuestion", currentQuestion.getIsImgQuestion());
						cv.put("db_name", questionRepository
								.getBankFile().getDbName());
						cv.put("indexQuestion", currentQuestion.getIndexQuestion());
						recordDb.insert("ctjlb", cv);
						}
					if (currentIndex < questionCount - 1) {//是否已是最后一题
						currentIndex++;
						pictureView.setVisibility(View.INVISIBLE);
						this.radioOptionA.setChecked(false);
						this.radioOptionB.setChecked(false);
						this.radioOptionC.setChecked(false);
						this.radioOptionD.setChecked(false);
						this.radioOptionE.setChecked(false);
						this.radioOptionF.setChecked(false);
						this.checkOptionA.setChecked(false);
						this.checkOptionB.setChecked(false);
						this.checkOptionC.setChecked(false);
						this.checkOptionD.setChecked(false);
						this.checkOptionE.setChecked(false);
						this.checkOptionF.setChecked(false);
						optionGroup.clearCheck();
						selectedOption = 0;
						selectedChecks = "";
						showQuestion();
					} else {
						Toast.makeText(this, "这已经是最后一题啦！", Toast.LENGTH_SHORT).show();
						
						}
					}
					break;
			case R.id.btn_goto://页面跳转功能
				final EditText et = new EditText(this);
				et.setInputType(InputType.TYPE_CLASS_NUMBER);
				new AlertDialog.Builder(this).setTitle("题号").setIcon(
						android.R.drawable.ic_dialog_info).setView(et).setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The input accepts digits only, and a blank entry leaves target
								// at 1, so confirming an empty dialog jumps to the first question.
								int target = 1;
								if (et.getText() == null
										|| et.getText().toString()
										.isEmpty()) {
								} else {
									// The input type allows digits only; a number too long for an
									// int counts as out of range.
									try {
										target = Integer.parseInt(et.getText()
												.toString());
									} catch (NumberFormatException e) {
										target = 0;
									}
								}
								// target is one-based: entering 5 with 20 questions sets
								// currentIndex to 4. Before jumping, the current answer is marked
								// against the right answer and recorded in ctjlb if wrong, the
								// same way next does.
								if (target >= 1 && target <= questionCount) {
									if (currentQuestion.getIsImgQuestion() == 1) {
										try{
											if (answerEdit.getText() == null
													|| answerEdit
															.getText()
															.toString()
															.isEmpty()) {
											} else {
												// replace swaps single characters here, which gives
												// the same result as the replaceAll calls used
												// elsewhere, because each pattern is one plain
												// letter.
												if (Integer.parseInt(answerEdit.getText().toString().trim().replace("A", "1").replace("B", "2").replace("C", "3").replace("D", "4").replace("E", "5").replace("F", "6")) != currentQuestion
														.getRightAnswer()) {
													// 回答错误，直接一锅端到{错题数据库}
													ContentValues cv = new ContentValues();
													cv.put("q_type",
															currentQuestion
																	.getQType());
													cv.put("title",
															currentQuestion
																	.getTitle());
													cv.put("optionA",
															currentQuestion
																	.getOptionA());
													cv.put("optionB",
															currentQuestion
																	.getOptionB());
													cv.put("optionC",
															currentQuestion
																	.getOptionC());
													cv.put("optionD",
															currentQuestion
																	.getOptionD());
													cv.put("optionE",
															currentQuestion
																	.getOptionE());
													cv.put("optionF",
															currentQuestion
																	.getOptionF());
													cv.put("notes",
															currentQuestion
																	.getNotes());
													cv.put("mynotes",
															currentQuestion
																	.getMyNotes());
													cv.put("rightAnswer",
															currentQuestion
																	.getRightAnswer());
													cv.put("picture",
															currentQuestion
																	.getPicture());
													cv.put("imgTitle",
															currentQuestion
																	.getImgTitle());
													cv.put("imgOption",
															currentQuestion
																	.getImgOption());
													cv.put("isImgQuestion",
															currentQuestion
																	.getIsImgQuestion());
													cv.put(
															"db_name",
															questionRepository
																	.getBankFile()
																	.getDbName());
													cv.put(
															"indexQuestion",
															currentQuestion
																	.getIndexQuestion());
													recordDb.insert(
															"ctjlb",
															cv);
												}
											}
										}catch(Exception e){
											Toast.makeText(ZjlxTypeActivity.this, "回答错误，无效的答案", Toast.LENGTH_LONG).show();	
										}
										// The jump goes ahead even when recording failed and
										// showed its toast.
										currentIndex = target - 1;
										ZjlxTypeActivity.this.answerEdit
												.setText("");
										showQuestion();
									} else {
										if ( (selectedOption == 0 && selectedChecks == "")
												|| (selectedOption == currentQuestion.getRightAnswer())
												|| selectedChecks.equals(String.valueOf(currentQuestion.getRightAnswer()))) {
											// 回答正确，或者没选择直接跳过判断
										} else {
											// 回答错误，直接一锅端到{错题数据库}
											ContentValues cv = new ContentValues();
											cv.put("q_type",
													currentQuestion
															.getQType());
											cv.put("title",
													currentQuestion
															.getTitle());
											cv.put("optionA",
													currentQuestion
															.getOptionA());
											cv.put("optionB",
													currentQuestion
															.getOptionB());
											cv.put("optionC",
													currentQuestion
															.getOptionC());
											cv.put("optionD",
													currentQuestion
															.getOptionD());
											cv.put("optionE",
													currentQuestion
															.getOptionE());
											cv.put("optionF",
													currentQuestion
															.getOptionF());
											cv.put("notes",
													currentQuestion
															.getNotes());
											cv.put("mynotes",
													currentQuestion
															.getMyNotes());
											cv.put("rightAnswer",
													currentQuestion
															.getRightAnswer());
											cv.put("picture",
													currentQuestion
															.getPicture());
											cv.put("imgTitle",
													currentQuestion
															.getImgTitle());
											cv.put("imgOption",
													currentQuestion
															.getImgOption());
											cv.put("isImgQuestion",
													currentQuestion
															.getIsImgQuestion());
											cv.put("db_name",
													questionRepository
															.getBankFile()
															.getDbName());
											cv.put("indexQuestion",
													currentQuestion
															.getIndexQuestion());
											recordDb.insert("ctjlb",
													cv);
												}
										// Same widget and field reset as previous and next, and
										// for the same reason.
										currentIndex = target - 1;
										pictureView
												.setVisibility(View.INVISIBLE);
										radioOptionA.setChecked(false);
										radioOptionB.setChecked(false);
										radioOptionC.setChecked(false);
										radioOptionD.setChecked(false);
										radioOptionE.setChecked(false);
										radioOptionF.setChecked(false);
										
										checkOptionA.setChecked(false);
										checkOptionB.setChecked(false);
										checkOptionC.setChecked(false);
										checkOptionD.setChecked(false);
										checkOptionE.setChecked(false);
										checkOptionF.setChecked(false);
										optionGroup.clearCheck();
										selectedOption = 0;
										selectedChecks ="";
										showQuestion();
									}
								} else {
									Toast.makeText(ZjlxTypeActivity.this.getApplicationContext(),
											"题号超出题库总数范围：" + questionCount,
											Toast.LENGTH_LONG).show();
								}
							}
						}).setNegativeButton("取消", null).show();

				break;
				
				//其他功能區
				
			case R.id.btn_share:
				// The share button and the analyse button both send a screenshot of the current
				// screen.
				shareScreenshot();
				break;
			case R.id.imageButtonFX:
				shareScreenshot();
				break;
			case R.id.imageButtonBJ:
				// Shows the note text and its edit button and hides the answer area; the note area
				// and the answer area are shown one at a time.
				myNotesView.setVisibility(View.VISIBLE);
				editNoteButton.setVisibility(View.VISIBLE);
				noteEditLayout.setVisibility(View.VISIBLE);
				answerLayout.setVisibility(View.GONE);
				break;
			case R.id.imageButtonBJBJ:
				// Multi-line editor, ten lines tall, for the note. An existing note is prefilled
				// from the displayed text, which is the rendered text rather than the stored HTML.
				final EditText editNote = new EditText(this);
				editNote.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				editNote.setLines(10);
				editNote.setSingleLine(false);
				editNote.setGravity(Gravity.TOP);
				if (currentQuestion.getMyNotes() == null
						|| currentQuestion.getMyNotes()
								.isEmpty()) {
					editNote.setHint("请输入你的笔记内容");
				} else {
					editNote.setText(myNotesView.getText()
							.toString());
				}			
				new AlertDialog.Builder(this).setTitle("笔记").setIcon(
						android.R.drawable.ic_dialog_info).setView(
						editNote).setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								// Blank input leaves the stored note unchanged. A non-empty note
								// is saved by question index through the repository and also on
								// the in-memory question, so the redraw shows it.
								String content = editNote
										.getText().toString();
								if (!content.isEmpty()) {
									questionRepository
											.updateNotes(
													currentQuestion
															.getIndexQuestion(),
													content);
									myNotesView.setText(content);
									currentQuestion.setMyNotes(content);
									Toast.makeText(
											ZjlxTypeActivity.this
													.getApplicationContext(),
											"笔记更新成功",
											Toast.LENGTH_LONG)
											.show();

								}
								// The redraw runs whether or not the note changed, so the note
								// area is hidden again.
								showQuestion();
							}
						}).setNegativeButton("取消", null).show();

				break;
			case R.id.imageButtonDA:
				// Reveals the stored answer notes and closes the note-edit area.
				notesView.setVisibility(View.VISIBLE);
				answerLayout.setVisibility(View.VISIBLE);
				noteEditLayout.setVisibility(View.GONE);
				break;
			case R.id.imageButtonDU:
				// Image questions are not read aloud. Other types speak the title and the option
				// text joined with commas, and QUEUE_FLUSH cuts off any speech in progress.
				if(currentQuestion.getIsImgQuestion() == 1){	}else{
				String speechText = "";
				if (questionType == 1) {// 加载单选题内容
					speechText = titleView.getText().toString()
							+ ","
							+ radioOptionA.getText()
							+ ","
							+ radioOptionB.getText()
							+ ","
							+ radioOptionC.getText()					
							+ ","
							+ radioOptionD.getText()
							+ ","
							+ radioOptionE.getText()
							+ ","
							+ radioOptionF.getText();
				} else if (questionType == 0) {// 加载判断题内容
					speechText = titleView.getText().toString()
							+ ","
							+ radioOptionA.getText()
							+ ","
							+ radioOptionB.getText();
				}else if (questionType == 2) {
					speechText = titleView.getText().toString()
							+ ","
							+ this.checkOptionA.getText()
							+ ","
							+ this.checkOptionB.getText()
							+ ","
							+ this.checkOptionC.getText()
							+ ","
							+ this.checkOptionD.getText()
							+ ","
							+ this.checkOptionE.getText()
							+ ","
							+ this.checkOptionF.getText();
				}else if (questionType == 3 || questionType == 4 || questionType == 5) {// 加载填空、计算、简答题内容
					speechText = titleView.getText().toString()
							+ ","							
							+ radioOptionA.getText();
				}
				// Hidden E and F options have empty text, so for questions without them they add
				// only extra commas.
				tts.speak(speechText + ",请选择", TextToSpeech.QUEUE_FLUSH, null);
				}
				break;
			case R.id.imageButtonBD:
				// Opens a browser search for the URL-encoded title; image questions are skipped,
				// and a failure to start a browser is ignored.
				if(currentQuestion.getIsImgQuestion() == 1){}else{
				String searchUrl = "https://www.baidu.com/s?wd="
						+ URLEncoder.encode(currentQuestion.getTitle());
				try {
					Intent browserIntent = new Intent();
					browserIntent.setAction(Intent.ACTION_VIEW);
					browserIntent.setData(Uri.parse(searchUrl));
					startActivity(browserIntent);
				} catch (Exception e) {
				}}
				break;
				
			case R.id.imageButtonFav:
				// The first press inserts the question into the collection table; the next press
				// deletes the rows that match its index and db_name.
				if (!favorited) {					
					favorited = true;
					ContentValues cv = new ContentValues();
					cv.put("q_type", currentQuestion.getQType());
					cv.put("title", currentQuestion.getTitle());
					cv.put("optionA", currentQuestion.getOptionA());
					cv.put("optionB", currentQuestion.getOptionB());
					cv.put("optionC", currentQuestion.getOptionC());
					cv.put("optionD", currentQuestion.getOptionD());
					cv.put("optionE", currentQuestion.getOptionE());
					cv.put("optionF", currentQuestion.getOptionF());
					cv.put("notes", currentQuestion.getNotes());
					cv.put("rightAnswer", currentQuestion.getRightAnswer());
					cv.put("picture", currentQuestion.getPicture());
					cv.put("imgTitle", currentQuestion.getImgTitle());
					cv.put("imgOption", currentQuestion.getImgOption());
					cv.put("isImgQuestion", currentQuestion.getIsImgQuestion());
					cv.put("db_name", questionRepository
							.getBankFile().getDbName());
					cv.put("indexQuestion", currentQuestion.getIndexQuestion());
					collectionDb.insert("collection", cv);
					Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT)
							.show();
				} else {
					favorited = false;
					collectionDb
							.delete("collection",
									"indexQuestion="
											+ String.valueOf(currentQuestion
													.getIndexQuestion()) + " and db_name='"
											+ questionRepository
													.getBankFile()
													.getDbName() + "'",
									null);
					Toast.makeText(this, "已取消收藏",Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.imageButtonBUG:
				// Text questions only: builds an email with the title, the options and the right
				// answer spelt as letters, or as the two judgement words for type 0. A missing
				// mail app is ignored.
				if(currentQuestion.getIsImgQuestion() == 1){}else{
				Intent reportIntent = new Intent(Intent.ACTION_SENDTO);
				reportIntent.setData(Uri
						.parse("mailto:bugreport@quizbank.example"));
				reportIntent.putExtra(Intent.EXTRA_SUBJECT,
						"学在指尖题库BUG报告：");
				switch (currentQuestion.getQType()) {
				case 0:
					reportIntent.putExtra(
							Intent.EXTRA_TEXT,
							currentQuestion.getTitle()
									+ "\n"
									+ currentQuestion.getOptionA()
									+ "\n"
									+ currentQuestion.getOptionB()
									+ "\n\n题库答案："
									+ String.valueOf(
											currentQuestion.getRightAnswer())
											.replaceAll
											("1", "正确")
											.replaceAll("2",
													"错误") + "\n");
					break;
				case 1:
					reportIntent.putExtra(
							Intent.EXTRA_TEXT,
							currentQuestion.getTitle()
									+ "\n"
									+ currentQuestion.getOptionA()
									+ "\n"
									+ currentQuestion.getOptionB()
									+ currentQuestion.getOptionC()
									+ "\n"
									+ currentQuestion.getOptionD()
									+ currentQuestion.getOptionE()
									+ "\n"
									+ currentQuestion.getOptionF()
									+ "\n\n题库答案："
									+ String.valueOf(
											currentQuestion.getRightAnswer())
											.replaceAll
											("1", "A")
											.replaceAll("2",
													"B")
											.replaceAll("3",
													"C")
											.replaceAll("4",
													"D")
											.replaceAll("5",
													"E")
											.replaceAll("6",
													"F") + "\n");
					break;
				case 2:
					reportIntent.putExtra(
							Intent.EXTRA_TEXT,
							currentQuestion.getTitle()
									+ "\n"
									+ currentQuestion.getOptionA()
									+ "\n"
									+ currentQuestion.getOptionB()
									+ currentQuestion.getOptionC()
									+ "\n"
									+ currentQuestion.getOptionD()
									+ currentQuestion.getOptionE()
									+ "\n"
									+ currentQuestion.getOptionF()
									+ "\n\n题库答案："
									+ String.valueOf(
											currentQuestion.getRightAnswer())
											.replaceAll
											("1", "A")
											.replaceAll("2",
													"B")
											.replaceAll("3",
													"C")
											.replaceAll("4",
													"D")
											.replaceAll("5",
													"E")
											.replaceAll("6",
													"F") + "\n");
					break;

				case 3:
					reportIntent.putExtra(
							Intent.EXTRA_TEXT,
							currentQuestion.getTitle()
									+ "\n"
									+ currentQuestion.getOptionA()
									+ "\n\n题库答案："
									+ String.valueOf(
											currentQuestion.getRightAnswer())
											.replaceAll(
													"1",
													"A") + "\n");
					break;
				case 4:
					reportIntent.putExtra(
							Intent.EXTRA_TEXT,
							currentQuestion.getTitle()
									+ "\n"
									+ currentQuestion.getOptionA()
									+ "\n\n题库答案："
									+ String.valueOf(
											currentQuestion.getRightAnswer())
											.replaceAll(
													"1",
													"A") + "\n");
					break;
				case 5:
					reportIntent.putExtra(
							Intent.EXTRA_TEXT,
							currentQuestion.getTitle()
									+ "\n"
									+ currentQuestion.getOptionA()
									+ "\n\n题库答案："
									+ String.valueOf(
											currentQuestion.getRightAnswer())
											.replaceAll(
													"1",
													"A") + "\n");
					break;
				}
				try {
					startActivity(reportIntent);
				} catch (ActivityNotFoundException e) {
				}}
				break;
			// Each image view opens picDisplayActivity with the question index and a type string
			// that names which stored image to show.
			case R.id.iv_picture:
				Intent intent = new Intent(this,
						picDisplayActivity.class);
				intent.putExtra("id", currentQuestion.getIndexQuestion());
				intent.putExtra("type", "picture");
				startActivity(intent);
				break;
			case R.id.iv_imgQuestion:
				Intent intent1 = new Intent(this,
						picDisplayActivity.class);
				intent1.putExtra("id",
						currentQuestion.getIndexQuestion());
				intent1.putExtra("type", "imgQuestion");
				startActivity(intent1);
				break;
			case R.id.iv_imgOption:
				Intent intent2 = new Intent(this,
						picDisplayActivity.class);
				intent2.putExtra("id",
						currentQuestion.getIndexQuestion());
				intent2.putExtra("type", "imgOption");
				startActivity(intent2);
				break;
			case R.id.btn_check:
				// Image question check: the typed letters become digits and are compared with the
				// right answer, and a correct answer also deletes this question's row from ctjlb.
				// Types 0, 1 and 3–5 reject input longer than one letter; any parse failure lands
				// in the catch below.
				if (currentQuestion.getIsImgQuestion() == 1) {
					try{
					if (questionType == 1) {
						if (answerEdit.getText() == null
								|| answerEdit.getText().toString().isEmpty()) {
							Toast.makeText(this, "您还没有做出选择",
									Toast.LENGTH_LONG).show();
						} else {
							if(answerEdit.getText().toString().length()>1){
								Toast.makeText(this, "答案错误，单选题应只有一个正确答案", Toast.LENGTH_LONG).show();
							}else{//单选题处理
							// For example, "C" becomes 3, and a right answer of 3 passes.
							if (Integer.parseInt(answerEdit.getText().toString().trim().replaceAll("A", "1")
									.replaceAll("B", "2").replaceAll("C", "3").replaceAll("D", "4")
									.replaceAll("E", "5").replaceAll("F", "6")) == currentQuestion
									.getRightAnswer()) {
								Toast.makeText(this, "好厉害！回答正确！",
										Toast.LENGTH_LONG).show();
								// 并且，如果在错题数据库中发现此题，则尝试删除，以防万一
								recordDb.delete(
										"ctjlb",
										" indexQuestion="
												+ String.valueOf(currentQuestion
														.getIndexQuestion())
												+ " and db_name='"
												+ questionRepository
														.getBankFile()
														.getDbName() + "'",
										null);
							} else {
								switch (currentQuestion.getRightAnswer()) {
								case 1:
									rightAnswer = "A";
									break;
								case 2:
									rightAnswer = "B";
									break;
								case 3:
									rightAnswer = "C";
									break;
								case 4:
									rightAnswer = "D";
									break;
								case 5:
									rightAnswer = "E";
									break;
								case 6:
									rightAnswer = "F";
									break;
								}
								Toast.makeText(this,
										"回答错误，正确答案为" + rightAnswer,
										Toast.LENGTH_LONG).show();
							}
						}
						}
					} else if (questionType == 2) {// 多选题处理
						if (answerEdit.getText() == null
								|| answerEdit.getText().toString().isEmpty()) {
							Toast.makeText(this, "您还没有做出选择",
									Toast.LENGTH_LONG).show();
						} else {
							// The box was sorted during the save step, so a typed "CA" is already
							// "AC" here and parses as 13.
							if (Integer.parseInt(answerEdit.getText().toString().trim()
									.replaceAll("A", "1").replaceAll("B", "2").replaceAll("C", "3")
									.replaceAll("D", "4").replaceAll("E", "5").replaceAll("F", "6")) == currentQuestion
									.getRightAnswer()) {
								Toast.makeText(this, "好厉害！回答正确！",
										Toast.LENGTH_LONG).show();
								// 并且，如果在错题数据库中发现此题，则尝试删除，以防万一
								recordDb.delete(
										"ctjlb",
										" indexQuestion="
												+ String.valueOf(currentQuestion
														.getIndexQuestion())
												+ " and db_name='"
												+ questionRepository
														.getBankFile()
														.getDbName() + "'",
										null);
							} else {								
								Toast.makeText(
										this,
										"回答错误，正确答案为"
												+ String.valueOf(
														currentQuestion
																.getRightAnswer())
														.replaceAll("1", "A")
														.replaceAll("2", "B")
														.replaceAll("3", "C")
														.replaceAll("4", "D")
														.replaceAll("5", "E")
														.replaceAll("6", "F"),
										Toast.LENGTH_LONG).show();
									} 
						}
					} else if(questionType == 0){// 判断题处理
						if (answerEdit.getText() == null
								|| answerEdit.getText().toString().isEmpty()) {
							Toast.makeText(this, "您还没有做出选择",
									Toast.LENGTH_LONG).show();
						} else {
							if(answerEdit.getText().toString().length()>1){
								Toast.makeText(this, "答案错误，判断题输入A代表正确，B代表错误", Toast.LENGTH_LONG).show();
								} else {
						if (
								Integer.parseInt(answerEdit.getText().toString().trim().replaceAll("A", "1")
										.replaceAll("B", "2")) == currentQuestion.getRightAnswer()) {
									Toast.makeText(this, "好厉害！回答正确！",
											Toast.LENGTH_LONG).show();
									// 并且，如果在错题数据库中发现此题，则尝试删除，以防万一
									recordDb.delete(
											"ctjlb",
											" indexQuestion="
													+ String.valueOf(currentQuestion
															.getIndexQuestion())
													+ " and db_name='"
													+ questionRepository
															.getBankFile()
															.getDbName() + "'",
											null);
								} else {
									switch (currentQuestion.getRightAnswer()) {
									case 1:
										rightAnswer = "正确";
										break;
									case 2:
										rightAnswer = "错误";
										break;
									}
									Toast.makeText(this,
											"回答错误，正确答案为：" + rightAnswer,
											Toast.LENGTH_LONG).show();
									} 
							}
							}								
					} else if(questionType > 2){//除选择题外，其他的都按照简答题处理
						if (answerEdit.getText() == null
						|| answerEdit.getText().toString().isEmpty()) {
							Toast.makeText(this, "您还没有做出选择",
									Toast.LENGTH_LONG).show();
						} else {
							if(answerEdit.getText().toString().length()>1){
								Toast.makeText(this, "答案错误，填空简答题只需要输入A即表示正确", Toast.LENGTH_LONG).show();
							} else {
							if (
								Integer.parseInt(answerEdit.getText().toString().trim().replaceAll("A", "1")) == currentQuestion.getRightAnswer()) {
							Toast.makeText(this, "好厉害！回答正确！",
							Toast.LENGTH_LONG).show();
							// 并且，如果在错题数据库中发现此题，则尝试删除，以防万一
							recordDb.delete(
									"ctjlb",
									" indexQuestion="
											+ String.valueOf(currentQuestion
											.getIndexQuestion())
											+ " and db_name='"
											+ questionRepository
											.getBankFile()
											.getDbName() + "'",
											null);
							} else {
							switch (currentQuestion.getRightAnswer()) {
							case 1:
								rightAnswer = "A";
								break;
							}
							Toast.makeText(this,
									"回答错误，填空简答请查看正确答案后输入A即可" + rightAnswer,
									Toast.LENGTH_LONG).show();
							} 
						 } 
						 }						     
					} }catch(Exception e){
						//如果回答的东西乱七八糟的，当做没回答处理
						Toast.makeText(this, "回答错误，无效的答案", Toast.LENGTH_LONG).show();
					}
				} else {
					// Radio-based types compare selectedOption with the right answer; 0 means
					// nothing is chosen and only shows a prompt.
					if (questionType == 1 || questionType == 0 || questionType == 3 || questionType == 4|| questionType == 5) {
						if (selectedOption == 0) {
							Toast.makeText(this, "还没选呐！", Toast.LENGTH_LONG).show();
						} else if (selectedOption == currentQuestion.getRightAnswer()){
							Toast.makeText(this, "好厉害！回答正确！", Toast.LENGTH_LONG)
										.show();
									// 并且，如果在错题数据库中发现此题，则尝试删除，以防万一
									recordDb.delete(
											"ctjlb",
											" indexQuestion="
													+ String.valueOf(currentQuestion
															.getIndexQuestion())
													+ " and db_name='"
													+ questionRepository
															.getBankFile()
															.getDbName() + "'",
											null);
								} else {
									switch (currentQuestion.getRightAnswer()) {
									case 1:
										rightAnswer = "A";
										break;
									case 2:
										rightAnswer = "B";
										break;
									case 3:
										rightAnswer = "C";
										break;
									case 4:
										rightAnswer = "D";
										break;
									case 5:
										rightAnswer = "E";
										break;
									case 6:
										rightAnswer = "F";
										break;
									}
									Toast.makeText(this,
											"回答错误，正确答案为" + rightAnswer,
											Toast.LENGTH_LONG).show();
								}
					} else if (questionType == 2) {// 多选题处理
						// Multi-select compares the ascending digit string with the right answer's
						// text, so "134" matches 134.
						if(selectedChecks==""){
							Toast.makeText(this, "您还没有做出选择" ,Toast.LENGTH_LONG).show();
						}else{
							if(selectedChecks.equals(String.valueOf(currentQuestion
												.getRightAnswer()))){
								Toast.makeText(this, "好厉害！回答正确！",
						Toast.LENGTH_LONG).show();
							    recordDb.delete(
								"ctjlb",
								" indexQuestion="
									+ String.valueOf(currentQuestion
										.getIndexQuestion())
										+ " and db_name='"
										+ questionRepository
										.getBankFile()
										.getDbName() + "'",
										null);}else{
							Toast.makeText(
										this,
										"回答错误，正确答案为"
										+ (""+currentQuestion
												.getRightAnswer())
										.replaceAll("1", "A")
									.replaceAll("2", "B")
									.replaceAll("3", "C")
									.replaceAll("4", "D")
									.replaceAll("5", "E")
									.replaceAll("6", "F")
								,
										Toast.LENGTH_LONG).show();
									} 
						}
					}
				}				
				break;
			default:break;
			}}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are bound before data is loaded, and the repository is created before
		// loadQuestions, which sets questionCount for the toast and for showQuestion. The speech
		// engine starts last and reports back through onInit.
		super.onCreate(savedInstanceState);
		// 加载试题界面
		setContentView(R.layout.activity_sxlx);
		bindViews();// 绑定视图

		// 连接数据库
		collectionDb = new CollectionDao(this);// 收藏夹
		recordDb = new CtjlbDao(this);// 错题集

		questionRepository = new QuestionRepository(this);
		loadQuestions();// 从intent载入试题
		// 显示题库包含的试题数目
		Toast.makeText(this, "共" + questionCount + "道试题", Toast.LENGTH_SHORT)
				.show();
		// 显示试题
		showQuestion();
		// 初始化Tts引擎
		
		tts = new TextToSpeech(this, this);

	}

	@Override
	protected void onDestroy() {
		// Releases the speech engine before the activity is destroyed.
		tts.shutdown();
		super.onDestroy();
	}

	// 初始化语音单元内容
	@Override
	public void onInit(int status) {
		// 判断是否初始化成功
		if (status == TextToSpeech.SUCCESS) {
			// 默认设定语言为中文
			int result = tts.setLanguage(Locale.CHINESE);
			// Missing or unsupported Chinese voice data only shows a toast; the read button still
			// calls speak.
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Toast.makeText(this, "中文语音包无效", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Positions from the last down and up touch events; only the horizontal pair is used.
	 */
	float downX = 0, upX = 0, downY = 0, upY = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Records where the finger went down so the up event can measure the drag.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			upX = event.getX();
			upY = event.getY();
			// A horizontal drag of more than 50 acts as a swipe. For example, down at 300 and up
			// at 200 gives 100, which runs next; a rightward drag runs previous. Both go through
			// onClick, so the answer is saved and recorded as with the buttons.
			if (downX - upX > 50) {
				nextButton.performClick();
			}
			else if (upX - downX > 50) {
				previousButton.performClick();
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 多选框的监听器
	 */
	class OptionChangeListener implements CompoundButton.OnCheckedChangeListener {

		/**
		 * Prepends digits from F down to A so the string ends up ascending; with A and C ticked
		 * the result is "13". Because it rebuilds from all six boxes, setChecked calls made by
		 * code keep it in sync as well.
		 */
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// 按勾选状态重新拼接所选选项
			selectedChecks = "";
			if(checkOptionF.isChecked()){
				selectedChecks = "6" + selectedChecks;
			}
			if(checkOptionE.isChecked()){
				selectedChecks = "5" + selectedChecks;
			}
			if (checkOptionD.isChecked()) {
				selectedChecks = "4" + selectedChecks;
			}
			if (checkOptionC.isChecked()) {
				selectedChecks = "3" + selectedChecks;
			}
			if (checkOptionB.isChecked()) {
				selectedChecks = "2" + selectedChecks;
			}
			if (checkOptionA.isChecked()) {
				selectedChecks = "1" + selectedChecks;
			}

		}
	}

}
