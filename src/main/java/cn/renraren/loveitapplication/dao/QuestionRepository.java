/*
 * Reads and writes the question bank SQLite file: catalogs, questions, articles, search keys, and
 * exam rows that hold generated tests and the answers recorded against them. Each data method
 * other than the fill helpers first calls openDatabase, which installs the bank file if needed and
 * opens it into the static database field. It then runs one query or statement and the database is
 * closed again. The fill helpers close the database themselves after reading, so they need
 * openDatabase called beforehand and leave it closed. Because the handle is static, all instances
 * share one connection.
 */
package cn.renraren.loveitapplication.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.renraren.loveitapplication.bank.BankFile;
import cn.renraren.loveitapplication.model.Article;
import cn.renraren.loveitapplication.model.BankQuestion;
import cn.renraren.loveitapplication.model.BigCatalog;
import cn.renraren.loveitapplication.model.ExamImages;
import cn.renraren.loveitapplication.model.ExamQuestion;
import cn.renraren.loveitapplication.model.PicRecord;
import cn.renraren.loveitapplication.model.PointItem;
import cn.renraren.loveitapplication.model.QuestionType;

import java.util.ArrayList;
import java.util.List;

public class QuestionRepository {
    private Context context;
    /**
     * Shared by every instance, and null means closed, which openDatabase uses to decide whether
     * to install and open the file.
     */
    private static SQLiteDatabase database;
    private BankFile bankFile;
    public QuestionRepository(Context context) {
        this.context = context;
        SharedPreferences preferences=this.context.getSharedPreferences("question_db",Context.MODE_PRIVATE);
        // Fixed at construction, so a later change to the question_db preference applies only to
        // repositories created afterwards.
        bankFile =new BankFile(preferences.getString("question_db","question_bank.db"));
    }

    public BankFile getBankFile() {
        return bankFile;
    }

    public void openDatabase() {
        // An open handle is reused as is; otherwise the bank file is copied into place first, so
        // openOrCreateDatabase opens the installed bank.
        if (database == null) {
            QuestionBankInstaller bankInstaller=new QuestionBankInstaller(context);
            bankInstaller.installBank();
            database = SQLiteDatabase.openOrCreateDatabase(bankFile.getFilePath(), null);
        }
    }
    /**
     * 获取所有大类列表
     */
    public List<BigCatalog> getBigCatalogs(){
        List<BigCatalog> bigCatalogList=new ArrayList<BigCatalog>();
        openDatabase();
        fillBigCatalogs(bigCatalogList,null);
        return bigCatalogList;
    }
    public void fillBigCatalogs(List<BigCatalog>result,String whereCause){
        // A null whereCause returns every catalog row, and the cursor is read and closed before
        // the database is closed.
        Cursor cursor=database.query("catalog_big",new String[]{"_id","name"},whereCause,null,null,null,null);
        while (cursor.moveToNext()){
            result.add(new BigCatalog(cursor.getInt(0),cursor.getString(1)));
        }
        cursor.close();
        closeDatabase();
    }

    public List<ExamImages> getExams(int examId){
        List<ExamImages> exams=new ArrayList<>();
        openDatabase();
        // Filters on the exam row's _id column, so examId here is a row id, not the test number
        // that getExamQuestions matches against examid.
        fillExams(exams," _id="+examId);
        return exams;
    }
    public void fillExams(List<ExamImages> result,String whereCause){
        Cursor cursor=database.query("exam",
                new String[]{"_id","imgTitle","imgOption","picture"},
                whereCause,null,null,null,null);
        while (cursor.moveToNext()) {
            result.add(new ExamImages(cursor.getInt(0),
                    cursor.getBlob(1),cursor.getBlob(2),cursor.getBlob(3)));
        }
        cursor.close();
        closeDatabase();
    }

    public void updateNotes(int questionId,String notes){
        openDatabase();
        ContentValues cv=new ContentValues();
        cv.put("mynotes",notes);
        // Only the user's own mynotes column changes, and the question's notes column is left
        // untouched.
        database.update("question",cv,"_id="+questionId,null);
        closeDatabase();
    }

    public void clearExam(int examId){
        openDatabase();
        database.execSQL("delete from  exam where examid="+examId);
        closeDatabase();
    }

    /**
     * Does nothing when no database is open, and resetting the field makes the next openDatabase
     * reopen the file.
     */
    public void closeDatabase() {
        if (database != null) {
            database.close(); //关闭数据库
            database = null; //对象置空
        }
    }
    /**
     * 根据大类ID，获取其下的小类列表
     */
    public List<PointItem> getSmallCatalogs(int cid){
        List<PointItem> smallCatalogs=new ArrayList<>();
        openDatabase();
        // Small catalogs are tied to a big catalog through their cid column, so for cid 3 the
        // filter becomes cid=3.
        fillSmallCatalogs(smallCatalogs," cid="+cid);
        return smallCatalogs;
    }
    public void fillSmallCatalogs(List<PointItem> result,String whereCause){
        Cursor cursor=database.query("catalog_small",
                new String[]{"_id","cid","name"},
                whereCause,null,null,null,null);
        while (cursor.moveToNext()) {
            result.add(new PointItem(cursor.getInt(0),cursor.getInt(1),cursor.getString(2)));
        }
        cursor.close();
        closeDatabase();
    }

    public List<BankQuestion> getAllQuestions(){
        List<BankQuestion> allQuestions=new ArrayList<>();
        openDatabase();
        fillQuestions(allQuestions,null);
        return allQuestions;
    }
    /**
     * Columns 1 and 12 are selected but unused; 13 (notes) is passed before 9 (answer) to fit the
     * BankQuestion constructor order.
     */
    public void fillQuestions(List<BankQuestion> result,String whereCause){
        Cursor cursor=database.query("question",new String[]{
                "_id","mexam_type","question","optionA","optionB","optionC","optionD","optionE","optionF","answer",
                "q_type","image","q_year_month","notes","mynotes","imgQuestion","imgOption","isImgQuestion"
        },whereCause,null,null,null,null);
        while (cursor.moveToNext()) {
            result.add(new BankQuestion((cursor.getInt(0)),
                    cursor.getString(2),cursor.getString(3),
                    cursor.getString(4),cursor.getString(5),
                    cursor.getString(6),cursor.getString(7),cursor.getString(8),
                    cursor.getString(13),cursor.getInt(9),
                    cursor.getInt(10),cursor.getBlob(11),
                    cursor.getString(14),cursor.getBlob(15),cursor.getBlob(16),
                    cursor.getInt(17),0));
        }
        cursor.close();
        closeDatabase();
    }

    /**
     * 记录错题标志
     */
    public void saveAnswer(int examid,int qnum,int answerErr){
        openDatabase();
        // Stores answerErr in wrongAnswer for question qnum of test examid. countUnanswered reads
        // 0 or NULL there as unanswered, and countIncorrectAnswers compares the value with
        // rightAnswer.
        database.execSQL("update exam set wrongAnswer="+answerErr+" where examid="+examid+" and indexQuestion="+qnum);
        closeDatabase();
    }

    /**
     * 根据试卷ID获取指定试卷中的试题列表
     */
    public List<ExamQuestion> getExamQuestions(int examId){
        List<ExamQuestion> questionList=new ArrayList<>();
        openDatabase();
        // Selects every row of one test, for example examid=5 for test 5.
        fillExamQuestions(questionList," examid="+examId);
        return questionList;
    }
    // 填充满足条件的试卷数据到list里
    public void fillExamQuestions(List<ExamQuestion> result,String whereCause){
        Cursor cursor=database.query("exam",
                new String[]{"_id","examid","indexQuestion","q_type","title","optionA","optionB","optionC",
                        "optionD","optionE","optionF","notes","mynotes"
                        ,"rightAnswer","wrongAnswer","picture","imgTitle","imgOption","isImgQuestion"},
                whereCause,null,null,null,null);
        while (cursor.moveToNext()) {
            // Arguments follow the selected column list one to one, from index 0 through 18, so a
            // column added to the list must be read here at the same position.
            result.add(new ExamQuestion(cursor.getInt(0),cursor.getInt(1),
                    cursor.getInt(2),cursor.getInt(3), cursor.getString(4),
                    cursor.getString(5),cursor.getString(6),
                    cursor.getString(7),cursor.getString(8),
                    cursor.getString(9),cursor.getString(10),cursor.getString(11),cursor.getString(12),
                    cursor.getInt(13),cursor.getInt(14),cursor.getBlob(15),
                    cursor.getBlob(16),cursor.getBlob(17),cursor.getInt(18)));
        }
        cursor.close();
        closeDatabase();
    }
    // 添加随机试卷到题库中
    public void createRandomExam(int examId){
        openDatabase();
        // Copies up to 100 randomly ordered questions with q_type below 3 into exam under the
        // given test number, so fewer matches give a shorter test. indexQuestion takes the source
        // question's _id and rightAnswer its answer. WrongAnswer starts at 0, so each copied
        // question counts as unanswered, and SQLite matches this column name case-insensitively.
        String sql="insert into exam(examid,indexQuestion,title,q_type,optionA,optionB,optionC,optionD," +
                "optionE,optionF,rightAnswer,WrongAnswer,notes,mynotes,picture,imgTitle,imgOption," +
                "isImgQuestion) select "+examId+",_id,question,q_type,optionA,optionB,optionC,optionD," +
                "optionE,optionF,answer,0,notes,mynotes,image,imgQuestion,imgOption," +
                "isImgQuestion from question where q_type<3 order by random() limit 100" ;
        database.execSQL(sql);
        closeDatabase();
    }

    // 获取考试记录最大索引值
    public int getMaxExamId(){
        int maxId=0;
        openDatabase();
        // max over an empty exam table still yields one row, holding NULL, so the else branch runs
        // only if the query returns no row at all.
        Cursor cursor=database.rawQuery("select max(examid) as m_examid from exam",null);
        if(cursor.moveToNext()){
            maxId=cursor.getInt(0);
            cursor.close();
            closeDatabase();
        }else{
            cursor.close();
            closeDatabase();
        }
        return maxId;

    }
    //获取未做的题目数
    public int countUnanswered(int examId){
        List<ExamQuestion> questionList=new ArrayList<>();
        openDatabase();
        // The parentheses keep both unanswered forms, 0 and NULL, inside the examid filter.
        fillExamQuestions(questionList," examid="+examId+" and (wrongAnswer==0 or wrongAnswer is null)");
        return questionList.size();
    }

    /**
     * 获取错误题数
     */
    public int countIncorrectAnswers(int examId){
        List<ExamQuestion> questionList=new ArrayList<>();
        openDatabase();
        // A row with rightAnswer 2 and wrongAnswer 3 is counted, while one with both values 2 is
        // not. A NULL wrongAnswer makes the comparison NULL, so that row is left out.
        fillExamQuestions(questionList," examid="+examId+" and rightanswer<>wronganswer");
        return questionList.size();
    }

    /**
     * 获取指定试题的图片
     */
    public List<PicRecord> getQuestionImages(int questionId) {
        List<PicRecord> records = new ArrayList<>();
        openDatabase();
        fillQuestionImages(records," _id="+questionId);
        return records;
    }

    public void fillQuestionImages(List<PicRecord> result,String whereCause){
        Cursor cursor=database.query("question",
                new String[]{"_id","imgQuestion","imgOption","image",},
                whereCause,null,null,null,null);
        while (cursor.moveToNext()) {
            // Blobs are passed in selected order: the question image, the option image, then the
            // plain image column.
            result.add(new PicRecord(cursor.getInt(0), cursor.getBlob(1), cursor.getBlob(2), cursor.getBlob(3)));
        }
        cursor.close();
        closeDatabase();
    }

    /**
     * 获取所有搜索列表
     */
    public List<QuestionType> getQuestionTypes(){
        List<QuestionType> searchKeys=new ArrayList<>();
        openDatabase();
        fillSearchKeys(searchKeys,null);
        return searchKeys;
    }
    public void fillSearchKeys(List<QuestionType> result,String whereCause){
        Cursor cursor=database.query("searchkey",new String[]{"_id","title","key"},whereCause,null,null,null,null);
        while (cursor.moveToNext()){
            result.add(new QuestionType(cursor.getInt(0),cursor.getString(1),cursor.getString(2)));
        }
        cursor.close();
        closeDatabase();
    }

    public List<BankQuestion> searchQuestions(String keyword){
        List<BankQuestion> questions=new ArrayList<>();
        openDatabase();
        String whereCause="";
        // The keyword 9999 switches from text search to listing questions flagged isImgQuestion=1,
        // and a null keyword throws at this call.
        if(keyword.equals("9999")){
            whereCause=" isImgQuestion=1 ";
        }else{
            // 单引号转义，防止拼接出错误的SQL
            whereCause=" question like '%"+keyword.replace("'","''")+"%'";
        }
        fillQuestions(questions,whereCause);
        return questions;
    }

    public List<Article> getArticles(int bigCatalogId,int catalogId){
        List<Article> articles=new ArrayList<Article>();
        openDatabase();
        // Articles must match both the big catalog id (bcid) and the small catalog id (cid).
        fillArticles(articles," bcid="+bigCatalogId+" and cid="+catalogId);
        return articles;
    }
    public void fillArticles(List<Article> result,String whereCause){
        Cursor cursor=database.query(
                "articles",
                new String[]{"_id","title"},
                whereCause,null,
                null,null,
                null);
        while (cursor.moveToNext()){
            result.add(new Article(cursor.getInt(0),cursor.getString(1)));
        }
        cursor.close();
        closeDatabase();
    }

    public Article getArticle(int articleId){
        List<Article> articleList=new ArrayList<>();
        openDatabase();
        fillArticleDetails(articleList," _id="+articleId);
        // With no matching article the list is empty and get(0) throws IndexOutOfBoundsException,
        // and with several matches only the first is returned.
        return articleList.get(0);
    }
    public void fillArticleDetails(List<Article> result,String whereCause){
        Cursor cursor=database.query(
                "articles",
                new String[]{"_id","title","author","htmltext"},
                whereCause,null,
                null,null,
                null);
        while (cursor.moveToNext()){
            // Loads author and HTML text as well, through the four-argument Article constructor,
            // whereas fillArticles reads only id and title.
            result.add(new Article(cursor.getInt(0),cursor.getString(1),cursor.getString(2),
                    cursor.getString(3)));
        }
        cursor.close();
        closeDatabase();
    }
}
