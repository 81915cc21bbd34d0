package cn.renraren.loveitapplication;

import android.content.SharedPreferences;

import cn.renraren.loveitapplication.model.BankQuestion;

import java.util.ArrayList;

/**
 * 顺序练习：the chapter practice screen over the whole bank in order. It starts at the question
 * saved under "question_sxlx"/"currentQuestionIndex" and saves the index each time a question is
 * shown; TkqhActivity resets it to 0 when the bank is switched.
 */
public class SxlxActivity extends ZjlxTypeActivity {
	private SharedPreferences progress;

	@Override
	protected void loadQuestions() {
		questions = (ArrayList<BankQuestion>) questionRepository.getAllQuestions();
		questionCount = questions.size();
		progress = getSharedPreferences("question_sxlx", MODE_PRIVATE);
		// Read after questionCount is set; with nothing saved the practice begins at the first
		// question.
		currentIndex = progress.getInt("currentQuestionIndex", 0);
	}

	@Override
	protected void showQuestion() {
		super.showQuestion();
		// Saved after super has shown the question, so the stored index is the one on screen;
		// commit writes it synchronously.
		progress.edit().putInt("currentQuestionIndex", currentIndex).commit();
	}
}
