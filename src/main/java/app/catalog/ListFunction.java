/*
 * RxJava Function whose two shared instances are told apart by tag: VOTE_PARSER reads Vote,
 * LikeItVotes and HateItVotes from a JSON object into a three-int array in that order, and
 * SORT_FUNCTION returns a sorted copy of a list.
 */
package app.catalog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import newspapers.NewspaperRepository;

public final class ListFunction implements io.reactivex.rxjava3.functions.Function {
    public static final ListFunction VOTE_PARSER = new ListFunction(0);
    public static final ListFunction SORT_FUNCTION = new ListFunction(1);

    public final int tag;

    public ListFunction(int tag) {
        this.tag = tag;
    }

    @Override
    public final Object apply(Object arg) {
        switch (this.tag) {
            case 0: {
                // A missing field makes get return null, so getAsInt throws NullPointerException
                // and the stream errors.
                JsonObject json = ((JsonElement) arg).getAsJsonObject();
                return new int[]{
                        json.get("Vote").getAsInt(),
                        json.get("LikeItVotes").getAsInt(),
                        json.get("HateItVotes").getAsInt()
                };
            }
            default: {
                List items = (List) arg;
                // Sorts a copy, so the incoming list keeps its order and only the copy reaches
                // downstream.
                ArrayList sorted = new ArrayList<>(items);
                Collections.sort(sorted, new NewspaperRepository.DefaultComparator());
                return sorted;
            }
        }
    }

}
