package cn.renraren.loveitapplication.model;

/** A question of a mock exam (table exam), used by MnksActivity and ScoreActivity. */
public class Question3 {
    private final int id;
    private final int examId;
    private final int questionId;
    private final int type;
    private final String title;
    private final String optionA;
    private final String optionB;
    private final String optionC;
    private final String optionD;
    private final String optionE;
    private final String optionF;
    private final String notes;
    private final String myNotes;
    private final int answer;
    private int userAnswer;
    private final byte[] picture;
    private final byte[] imgTitle;
    private final byte[] imgOption;
    private final int isImgQuestion;

    public Question3(int id, int examId, int indexQuestion, int qType, String title, String optionA,
                     String optionB, String optionC, String optionD, String optionE, String optionF,
                     String notes, String myNotes, int rightAnswer, int wrongAnswer, byte[] picture,
                     byte[] imgTitle, byte[] imgOption, int isImgQuestion) {
        this.id = id;
        this.examId = examId;
        this.questionId = indexQuestion;
        this.type = qType;
        this.title = title;
        this.optionA = optionA;
        this.optionB = optionB;
        this.optionC = optionC;
        this.optionD = optionD;
        this.optionE = optionE;
        this.optionF = optionF;
        this.notes = notes;
        this.myNotes = myNotes;
        this.answer = rightAnswer;
        this.userAnswer = wrongAnswer;
        this.picture = picture;
        this.imgTitle = imgTitle;
        this.imgOption = imgOption;
        this.isImgQuestion = isImgQuestion;
    }

    /** The _id of the exam row. */
    public int getId() {
        return id;
    }

    /** The indexQuestion column: the _id of the question in the bank. */
    public int getQuestionId() {
        return questionId;
    }

    public int getType() {
        return type;
    }

    public String getQuestion() {
        return title;
    }

    public String getTitle() {
        return title;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public String getOptionF() {
        return optionF;
    }

    /** The right answer. */
    public int getAnswer() {
        return answer;
    }

    /** The user's answer (wrongAnswer column), 0 while unanswered. */
    public int getUserAnswer() {
        return userAnswer;
    }

    public int getMyAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(int userAnswer) {
        this.userAnswer = userAnswer;
    }

    public byte[] getPicture() {
        return picture;
    }

    public byte[] getImgQuestion() {
        return imgTitle;
    }

    public byte[] getImgTitle() {
        return imgTitle;
    }

    public byte[] getImgOption() {
        return imgOption;
    }

    public int getImageType() {
        return isImgQuestion;
    }

    public int getIsImageQuestion() {
        return isImgQuestion;
    }
}
