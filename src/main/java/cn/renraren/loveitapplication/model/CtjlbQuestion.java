package cn.renraren.loveitapplication.model;

/** A wrong-answer-book question (table ctjlb in ctjlb.db), practised in CtjlbActivity. */
public class CtjlbQuestion extends BankQuestion {
    private final int id;
    private final String dbName;

    /** Arguments 2-17 are those of BankQuestion; indexQuestion becomes its question id. */
    public CtjlbQuestion(int id, String title, String optionA, String optionB, String optionC,
                         String optionD, String optionE, String optionF, String notes,
                         int rightAnswer, int qType, byte[] picture, String myNotes,
                         byte[] imgTitle, byte[] imgOption, int isImgQuestion, int selectedIndex,
                         int indexQuestion, String dbName) {
        // The ctjlb _id is kept apart from indexQuestion, the bank _id. For example, bank question
        // 71 can be ctjlb row 2. selectedIndex becomes userAnswer.
        super(indexQuestion, title, optionA, optionB, optionC, optionD, optionE, optionF, notes,
                rightAnswer, qType, picture, myNotes, imgTitle, imgOption, isImgQuestion,
                selectedIndex);
        this.id = id;
        this.dbName = dbName;
    }

    /** The _id of the ctjlb row. */
    public int getId() {
        return id;
    }

    /** The bank file the question came from. */
    public String getDbName() {
        return dbName;
    }

    /**
     * Reads and writes the same value as getUserAnswer and setUserAnswer; 0 while unanswered.
     */
    public int getSelectedIndex() {
        return getUserAnswer();
    }

    public void setSelectedIndex(int selectedIndex) {
        setUserAnswer(selectedIndex);
    }
}
