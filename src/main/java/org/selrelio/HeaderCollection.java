/*
 * Stores HTTP headers both in insertion order and grouped by lower-cased name, so lookups ignore
 * case while iteration keeps every header, duplicates included. Each addHeader call updates both
 * structures together.
 */
package org.selrelio;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;

public final class HeaderCollection implements Iterable {

    /**
     * Every added header in arrival order; backs iteration and toString.
     */
    private final List headerList;
    /**
     * Maps a name lower-cased with Locale.US to the headers carrying that name, in arrival order.
     */
    private final Map headerIndex;

    public HeaderCollection() {
        this.headerList = new LinkedList();
        this.headerIndex = new HashMap();
    }

    public final Header getHeader(String key) {
        if (key == null) {
            return null;
        } else {
            // Lower-casing with Locale.US matches the key form built in addHeader, so Content-Type
            // and content-type find the same list.
            key = key.toLowerCase(Locale.US);
            List headersForKey = (List) this.headerIndex.get(key);
            if (headersForKey == null || headersForKey.isEmpty()) {
                return null;
            } else {
                // When a name has duplicates, the earliest-added header is returned.
                return (Header) headersForKey.get(0);
            }
        }
    }

    public final void addHeader(Header header) {
        if (header != null) {
            String key = header.getName().toLowerCase(Locale.US);
            List headersForKey = (List) this.headerIndex.get(key);
            if (headersForKey == null) {
                headersForKey = new LinkedList();
                this.headerIndex.put(key, headersForKey);
            }

            headersForKey.add(header);
            this.headerList.add(header);
        }
    }

    @Override
    public final Iterator iterator() {
        // Callers get a read-only view, so removing through the iterator throws.
        return Collections.unmodifiableList(this.headerList).iterator();
    }

    @Override
    public final String toString() {
        return this.headerList.toString();
    }
}
