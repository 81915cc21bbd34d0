/*
 * Holds one question as read from a bank or from one of the app's own tables: text, up to six
 * options, the answer key, type, images, the user's notes and the user's answer. Every field is
 * fixed at construction except myNotes and userAnswer, which the setters change in place. The
 * subclasses feed their own column orders into this single constructor and add renamed getters
 * over it.
 */
package cn.renraren.loveitapplication.model;

/**
 * A bank question (table question), practised in SjlxActivity and ZjlxTypeActivity; the other
 * question records extend it.
 */
public class BankQuestion {
    private final int indexQuestion;
    private final String title;
    private final String optionA;
    private final String optionB;
    private final String optionC;
    private final String optionD;
    private final String optionE;
    private final String optionF;
    private final String notes;
    /**
     * Digits 1-6 stand for A-F, one per right option, in ascending order: 134 is A, C and D, and a
     * single-choice key of 2 is B.
     */
    private final int rightAnswer;
    private final int qType;
    /**
     * The illustration bytes; this array, imgTitle and imgOption are stored and returned as the
     * same array objects, not copies, so a change through a getter's result is seen here.
     */
    private final byte[] picture;
    private String myNotes;
    /**
     * imgTitle and imgOption are the stem and option images used when isImgQuestion marks an image
     * question; rows stored without them leave these null.
     */
    private final byte[] imgTitle;
    private final byte[] imgOption;
    private final int isImgQuestion;
    /**
     * Mutable, unlike the key; a subclass may pass a stored answer in, and a CollectionQuestion
     * always starts at 0.
     */
    private int userAnswer;

    /**
     * Many neighbouring parameters share a type, so a swapped argument still compiles; each
     * subclass maps its columns into exactly this order.
     */
    public BankQuestion(int indexQuestion, String title, String optionA, String optionB,
                        String optionC, String optionD, String optionE, String optionF,
                        String notes, int rightAnswer, int qType, byte[] picture, String myNotes,
                        byte[] imgTitle, byte[] imgOption, int isImgQuestion, int userAnswer) {
        this.indexQuestion = indexQuestion;
        this.title = title;
        this.optionA = optionA;
        this.optionB = optionB;
        this.optionC = optionC;
        this.optionD = optionD;
        this.optionE = optionE;
        this.optionF = optionF;
        this.notes = notes;
        this.rightAnswer = rightAnswer;
        this.qType = qType;
        this.picture = picture;
        this.myNotes = myNotes;
        this.imgTitle = imgTitle;
        this.imgOption = imgOption;
        this.isImgQuestion = isImgQuestion;
        this.userAnswer = userAnswer;
    }

    /** The _id of the question in the bank's question table. */
    public int getIndexQuestion() {
        return indexQuestion;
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

    public String getNotes() {
        return notes;
    }

    public int getRightAnswer() {
        return rightAnswer;
    }

    public int getQType() {
        return qType;
    }

    public byte[] getPicture() {
        return picture;
    }

    public String getMyNotes() {
        return myNotes;
    }

    public void setMyNotes(String myNotes) {
        this.myNotes = myNotes;
    }

    public byte[] getImgTitle() {
        return imgTitle;
    }

    public byte[] getImgOption() {
        return imgOption;
    }

    public int getIsImgQuestion() {
        return isImgQuestion;
    }

    /** 0 while unanswered. */
    public int getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(int userAnswer) {
        this.userAnswer = userAnswer;
    }
}
