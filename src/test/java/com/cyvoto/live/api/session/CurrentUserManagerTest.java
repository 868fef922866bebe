/*
 * Checks that the logged-in user and fetched users outlive a simulated process restart.
 * restartProcess drops the static singletons of UserInfoDao, UserDatabaseHelper and
 * CurrentUserManager by reflection and reinitialises Hawk. The next getInstance therefore rebuilds
 * from Hawk and SQLite instead of from memory. One test follows a user until logout; the other
 * shows loadUsers answering from the database after a restart.
 */
package com.cyvoto.live.api.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.api.circle.Answer;
import com.cyvoto.live.api.storage.UserDatabaseHelper;
import com.cyvoto.live.api.storage.UserInfoDao;
import com.cyvoto.live.model.user.UserInfo;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CurrentUserManagerTest {

    @Before
    public void setUp() {
        Answer.startServer();
    }

    @Test
    public void theUserStaysAcrossARestartUntilLogout() throws Exception {
        UserInfo doctor = Answer.login("13800000001", "123456");
        // login only returns the user; it becomes current only through this call.
        CurrentUserManager.getInstance().setCurrentUser(doctor);

        restartProcess();
        assertTrue(CurrentUserManager.getInstance().isLoggedIn());
        assertEquals(doctor.getId(), CurrentUserManager.getInstance().getCurrentUserId());
        assertEquals(doctor.getToken(), CurrentUserManager.getInstance().getCurrentUser().getToken());

        restartProcess();
        // Logout happens on a rebuilt manager, and a further restart proves that the logout itself
        // was persisted.
        CurrentUserManager.getInstance().logout();
        restartProcess();
        assertNull(CurrentUserManager.getInstance().getCurrentUser());
        assertFalse(CurrentUserManager.getInstance().isLoggedIn());
    }

    /** loadUsers fetches unknown ids once; after a restart the SQLite cache answers at once. */
    @Test
    public void fetchedUsersAreReadFromTheDatabaseAfterARestart() throws Exception {
        CurrentUserManager.getInstance().setCurrentUser(Answer.login("13800000002", "123456"));
        Answer<List<UserInfo>> fetched = new Answer<List<UserInfo>>() {};
        // Ids "1" and "2" are unknown locally, so this first call fetches them from the server.
        CurrentUserManager.getInstance().loadUsers(Arrays.asList("1", "2"), fetched);
        assertEquals(2, fetched.await().data.size());

        restartProcess();
        final List<UserInfo>[] cached = new List[1];
        // No wait follows this call: the assertions run right after it, so the cached answer must
        // be delivered synchronously, or cached[0] would still be null.
        CurrentUserManager.getInstance().loadUsers(Arrays.asList("1", "2"), new JsonCallback<List<UserInfo>>() {
            @Override
            public void onResponse(List<UserInfo> result, String errorcode, String errmsg) {
                cached[0] = result;
            }
        });
        assertEquals("王医生", cached[0].get(0).getName());
        assertEquals("李同学", cached[0].get(1).getName());
    }

    /** What a new app process starts with: no singletons, Hawk initialised again as BdApplication does. */
    private static void restartProcess() throws Exception {
        // The DAO is closed only when an instance exists, before its reference is dropped.
        if (field(UserInfoDao.class).get(null) != null) {
            UserInfoDao.close();
        }
        field(UserInfoDao.class).set(null, null);
        field(UserDatabaseHelper.class).set(null, null);
        field(CurrentUserManager.class).set(null, null);
        // Destroy, then init, so that Hawk reloads its data from storage, as a fresh process
        // would.
        Hawk.destroy();
        Hawk.init(RuntimeEnvironment.getApplication()).build();
    }

    private static Field field(Class<?> c) throws NoSuchFieldException {
        // All three singletons keep their instance in a static field with this exact name;
        // setAccessible lets the test get and set it whatever its access level.
        Field f = c.getDeclaredField("instance");
        f.setAccessible(true);
        return f;
    }
}
