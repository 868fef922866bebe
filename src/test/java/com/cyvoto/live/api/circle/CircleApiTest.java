/*
 * Creates two circles through CircleApi as a logged-in seeded account, then lists circles two to a
 * page. Answer.startServer resets the stub, so exactly one seeded circle exists beforehand. The
 * list is newest first: page 1 holds the two new circles with next 1, and page 2 holds the seeded
 * one with next 0. create and page each block on Answer.await until a code arrives.
 */
package com.cyvoto.live.api.circle;

import static org.junit.Assert.assertEquals;

import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.model.circle.CircleListInfos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircleApiTest {
    /**
     * Shared by create and page.
     */
    private final CircleApi circleApi = new CircleApi();

    /** Two new circles join the seeded one; the index lists them newest first, two a page. */
    @Test
    public void createdCirclesAreListedPageByPage() throws Exception {
        Answer.startServer();
        CurrentUserManager.getInstance().setCurrentUser(Answer.login("13800000001", "123456"));
        create("高血压病友圈");
        create("心衰康复圈");

        CircleListInfos first = page(1);
        assertEquals(2, first.getList().size());
        assertEquals("心衰康复圈", first.getList().get(0).getName());
        assertEquals("高血压病友圈", first.getList().get(1).getName());
        // A next of 1 means a further page exists; 0 on page 2 means the list ended.
        assertEquals(1, first.getNext());

        CircleListInfos second = page(2);
        assertEquals(1, second.getList().size());
        assertEquals("心血管交流圈", second.getList().get(0).getName());
        assertEquals(0, second.getNext());
    }

    private void create(String name) throws InterruptedException {
        CircleItemInfo info = new CircleItemInfo();
        info.setName(name);
        info.setCategoryId("1");
        info.setFeeType(CircleItemInfo.TYPE_FREE);
        info.setUserLimit(CircleItemInfo.PERMISSION_ALL);
        Answer<CircleItemInfo> answer = new Answer<CircleItemInfo>() {};
        circleApi.createCircle(info, answer);
        // "0" is the success code; a failed create stops the test here.
        assertEquals("0", answer.await().code);
    }

    private CircleListInfos page(int page) throws InterruptedException {
        Answer<CircleListInfos> answer = new Answer<CircleListInfos>() {};
        circleApi.getCircleList(page, 2, answer);
        return answer.await().data;
    }
}
