package cn.renraren.loveitapplication.model;

/** A question of a mock exam (table exam), used by MnksActivity and ScoreActivity. */
public class ExamQuestion extends BankQuestion {
    private final int id;

    /** The 19 exam columns in order; wrongAnswer holds the user's answer (0 = unanswered). */
    public ExamQuestion(int id, int examId, int indexQuestion, int qType, String title,
                        String optionA, String optionB, String optionC, String optionD,
                        String optionE, String optionF, String notes, String myNotes,
                        int rightAnswer, int wrongAnswer, byte[] picture, byte[] imgTitle,
                        byte[] imgOption, int isImgQuestion) {
        // examId is not stored. wrongAnswer fills userAnswer, so getMyAnswer returns the user's
        // choice and 0 means unanswered.
        super(indexQuestion, title, optionA, optionB, optionC, optionD, optionE, optionF, notes,
                rightAnswer, qType, picture, myNotes, imgTitle, imgOption, isImgQuestion,
                wrongAnswer);
        // This is the exam row's id, distinct from indexQuestion; getQuestionId returns the bank
        // id.
        this.id = id;
    }

    /** The _id of the exam row. */
    public int getId() {
        return id;
    }

    /** The indexQuestion column: the _id of the question in the bank. */
    public int getQuestionId() {
        return getIndexQuestion();
    }

    public int getType() {
        return getQType();
    }

    public String getQuestion() {
        return getTitle();
    }

    public int getAnswer() {
        return getRightAnswer();
    }

    public int getMyAnswer() {
        return getUserAnswer();
    }

    /** The stem image (imgTitle column). */
    public byte[] getImgQuestion() {
        return getImgTitle();
    }

    /**
     * getImageType and getIsImageQuestion both return the isImgQuestion flag.
     */
    public int getImageType() {
        return getIsImgQuestion();
    }

    public int getIsImageQuestion() {
        return getIsImgQuestion();
    }
}
