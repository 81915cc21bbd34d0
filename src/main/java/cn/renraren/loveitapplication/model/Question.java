package cn.renraren.loveitapplication.model;

/** A collected question (table collection in collection.db), listed by CollectionActivity. */
public class Question {
    private final int type;
    private final String title;
    private final String optionA;
    private final String optionB;
    private final String optionC;
    private final String optionD;
    private final String optionE;
    private final String optionF;
    private final int rightAnswer;
    private final byte[] picture;
    private final String notes;
    private final String myNotes;
    private final byte[] imgTitle;
    private final byte[] imgOption;
    private final int imgQuestion;
    private final int indexQuestion;
    private final String dbName;

    public Question(int qType, String title, String optionA, String optionB, String optionC,
                    String optionD, String optionE, String optionF, int rightAnswer,
                    byte[] picture, String notes, String myNotes, byte[] imgTitle,
                    byte[] imgOption, int isImgQuestion, int indexQuestion, String dbName) {
        this.type = qType;
        this.title = title;
        this.optionA = optionA;
        this.optionB = optionB;
        this.optionC = optionC;
        this.optionD = optionD;
        this.optionE = optionE;
        this.optionF = optionF;
        this.rightAnswer = rightAnswer;
        this.picture = picture;
        this.notes = notes;
        this.myNotes = myNotes;
        this.imgTitle = imgTitle;
        this.imgOption = imgOption;
        this.imgQuestion = isImgQuestion;
        this.indexQuestion = indexQuestion;
        this.dbName = dbName;
    }

    public int getType() {
        return type;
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

    public int getRightAnswer() {
        return rightAnswer;
    }

    public byte[] getPicture() {
        return picture;
    }

    public byte[] getImgTitle() {
        return imgTitle;
    }

    public byte[] getImgOption() {
        return imgOption;
    }

    /** The isImgQuestion flag (1 = image question), not an image. */
    public int getImgQuestion() {
        return imgQuestion;
    }
}
