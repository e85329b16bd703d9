/*
 * Checks HeaderCollection under Robolectric: name lookup ignores case and gives the first match, a
 * null header is dropped, and iteration keeps insertion order, repeats included, with remove
 * refused.
 */
package org.selrelio;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderCollectionTest {
	@Test
	public void findsFirstByAnyCaseKeepsRepeatsInOrderIgnoresNull() {
		HeaderCollection c = new HeaderCollection();
		Header a = new BasicHeader("Set-Cookie", "a"), d = new BasicHeader("Date", "d"),
				b = new BasicHeader("set-cookie", "b");
		c.addHeader(a);
		c.addHeader(null);
		c.addHeader(d);
		c.addHeader(b);
		// Set-Cookie and set-cookie differ only in case; a, added first, is the one returned.
		assertSame(a, c.getHeader("SET-COOKIE"));
		assertNull(c.getHeader("Host"));
		assertNull(c.getHeader(null));
		List seen = new ArrayList();
		for (Object h : c)
			seen.add(h);
		// The null added between a and d leaves no gap.
		assertEquals(Arrays.asList(a, d, b), seen);
		Iterator it = c.iterator();
		it.next();
		assertThrows(UnsupportedOperationException.class, it::remove);
	}
}
