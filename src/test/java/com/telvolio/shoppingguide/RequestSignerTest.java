/*
 * Checks that a request's signature covers every value it signs. It first recomputes the signature
 * of the map built by RequestSigner.params and expects it to match the stored one. It then, one at
 * a time, changes and drops the entry under the empty key, the tag entry and the keyword entry,
 * and finally adds a page entry, expecting a different signature each time.
 */
package com.telvolio.shoppingguide;

import com.telvolio.shoppingguide.d.RequestSigner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class RequestSignerTest {

    @Test
    public void signatureCoversEveryParameter() {
        Map<String, String> signed = RequestSigner.params(null, "goods/list", "tag", "food", "keyword", "tea");
        String signature = signed.get(RequestSigner.KEY_SIGN);
        assertEquals(signature, RequestSigner.signature(signed));
        for (String name : new String[]{"", "tag", "keyword"}) {
            Map<String, String> changed = new HashMap<>(signed);
            changed.put(name, RequestSigner.sign("other"));
            assertNotEquals(name, signature, RequestSigner.signature(changed));
            // Removing the entry that was just changed checks a missing value on its own, apart
            // from a changed one; the entry is gone from this copy only, and the next name starts
            // from a fresh copy.
            changed.remove(name);
            assertNotEquals(name, signature, RequestSigner.signature(changed));
        }
        Map<String, String> added = new HashMap<>(signed);
        added.put("page", RequestSigner.sign("2"));
        assertNotEquals(signature, RequestSigner.signature(added));
    }
}
