/*
 * Follows the law button from the main menu through a catalog list and an article list to one
 * article. It checks the titles and counts on each screen, the article's author and text, and that
 * its link carries a URL and can be tapped.
 */
package cn.renraren.loveitapplication;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 7: study points, laws and tips, from the menu to an article. */
@RunWith(RobolectricTestRunner.class)
public class PointActivityTest {
    @Test
    public void lawButtonLeadsToCatalogsArticlesAndArticle() {
        MainActivity main = AppHost.startMain();
        PointActivity point = AppHost.open(main, R.id.btn_law, PointActivity.class);
        assertEquals("法律法规", text(point, R.id.tv_point_title));
        ListView catalogs = point.findViewById(R.id.lv_point);
        assertEquals(3, catalogs.getCount());

        // Tapping the first catalog row must open the article list for that catalog.
        ArticleListActivity list = AppHost.followClick(point, catalogs, 0, ArticleListActivity.class);
        assertEquals("道路交通安全", text(list, R.id.tv_article_title));
        ListView articles = list.findViewById(R.id.lv_article_list);
        assertEquals(1, articles.getCount());

        ArticleContentActivity article = AppHost.followClick(list, articles, 0, ArticleContentActivity.class);
        assertEquals("行人与机动车的基本规则", text(article, R.id.tv_articlecontent_title));
        assertEquals("编辑部", text(article, R.id.tv_articlecontent_author));
        TextView content = article.findViewById(R.id.tv_article_content);
        assertTrue(content.getText().toString().contains("右侧通行"));
        // The first URL span in the article text, so the content must hold at least one link.
        URLSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), URLSpan.class);
        assertEquals("https://www.gov.cn/", links[0].getURL());
        // LinkMovementMethod is what lets a TextView pass taps to its URL spans.
        assertTrue(content.getMovementMethod() instanceof LinkMovementMethod);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
