/*
 * A fixed set of integer status codes, held for membership checks.
 */
package app.catalog;

import java.util.HashSet;

public final class StatusCodes {
    public static final HashSet<Integer> CODES;

    static {
        HashSet<Integer> hashSet = new HashSet<>();
        CODES = hashSet;
        hashSet.add(1);
        hashSet.add(2);
        hashSet.add(3);
        hashSet.add(4);
        hashSet.add(5);
        hashSet.add(6);
        hashSet.add(7);
        hashSet.add(100);
        hashSet.add(101);
        hashSet.add(200);
        hashSet.add(201);
        hashSet.add(202);
        hashSet.add(203);
        hashSet.add(204);
        hashSet.add(206);
        hashSet.add(400);
        hashSet.add(401);
        // Adding 401 a second time changes nothing in a HashSet, so the set holds 23 distinct
        // codes.
        hashSet.add(401);
        hashSet.add(410);
        hashSet.add(411);
        hashSet.add(420);
        hashSet.add(421);
        hashSet.add(450);
        hashSet.add(451);
    }
}
