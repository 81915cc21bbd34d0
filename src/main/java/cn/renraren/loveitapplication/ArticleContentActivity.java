/*
 * Shows one article: reads an article id and a title from the launching Intent, loads the article
 * through QuestionRepository, and renders its HTML content with clickable links plus its author.
 * The heading comes from the Intent's title extra, not from the loaded article.
 */
package cn.renraren.loveitapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import cn.renraren.loveitapplication.dao.QuestionRepository;
import cn.renraren.loveitapplication.model.Article;

/**
 * 文章内容Activity
 */
public class ArticleContentActivity extends Activity {
	private TextView contentView;
	private TextView titleView;
	private TextView authorView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_content);
		Intent intent = getIntent();
		QuestionRepository rep = new QuestionRepository(this);
		contentView = (TextView) this.findViewById(R.id.tv_article_content);
		titleView = (TextView) this.findViewById(R.id.tv_articlecontent_title);
		authorView = (TextView)this.findViewById(R.id.tv_articlecontent_author);
		// Falls back to 0 when the extra is absent; the value is passed to getArticle as the
		// article id.
		int articleId = intent.getIntExtra("_id", 0);
		Article article = rep.getArticle(articleId);
		// A missing article shows a not-found message in the content area and leaves the author
		// view unchanged.
		if(article == null){
			contentView.setText("未找到指定的文章");
		}else{
			contentView.setText(Html.fromHtml(article.getContent()));
			contentView.setMovementMethod(LinkMovementMethod.getInstance());
			authorView.setText(article.getAuthor());
		}
		// The title is set after the lookup in both cases, so the heading still appears when the
		// article is not found; a missing extra passes null.
		String title = intent.getStringExtra("title");
		titleView.setText(title);
	}
}
