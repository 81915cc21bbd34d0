package cn.renraren.loveitapplication.model;

/** A collected question (table collection in collection.db), listed by CollectionActivity. */
public class CollectionQuestion extends BankQuestion {
    /** The collection columns, in the order CollectionActivity reads them; db_name is not kept. */
    public CollectionQuestion(int qType, String title, String optionA, String optionB,
                              String optionC, String optionD, String optionE, String optionF,
                              int rightAnswer, byte[] picture, String notes, String myNotes,
                              byte[] imgTitle, byte[] imgOption, int isImgQuestion,
                              int indexQuestion, String dbName) {
        // dbName is not stored and userAnswer is fixed at 0, so every collected question starts
        // unanswered. The columns are passed to BankQuestion in its own order.
        super(indexQuestion, title, optionA, optionB, optionC, optionD, optionE, optionF, notes,
                rightAnswer, qType, picture, myNotes, imgTitle, imgOption, isImgQuestion, 0);
    }

    /**
     * Returns the same value as getQType.
     */
    public int getType() {
        return getQType();
    }

    /** The isImgQuestion flag: 1 for a question given as images. */
    public int getImgQuestion() {
        return getIsImgQuestion();
    }
}
