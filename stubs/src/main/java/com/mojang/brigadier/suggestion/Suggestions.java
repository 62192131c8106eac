// Stand-in of Brigadier (com.mojang:brigadier): only the members the mod calls.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private final List<Suggestion> list;

    public Suggestions(List<Suggestion> list) {
        this.list = List.copyOf(list);
    }

    public List<Suggestion> getList() { return list; }
    public boolean isEmpty() { return list.isEmpty(); }

    public static Suggestions empty() { return new Suggestions(List.of()); }

    public static CompletableFuture<Suggestions> createEmpty() {
        return CompletableFuture.completedFuture(empty());
    }

    /**
     * Keeps first-seen order and drops duplicates; Brigadier's merge also sorts the result and
     * widens all suggestions to one common range.
     */
    public static Suggestions merge(List<Suggestions> all) {
        LinkedHashSet<Suggestion> merged = new LinkedHashSet<>();
        all.forEach(s -> merged.addAll(s.getList()));
        return new Suggestions(new ArrayList<>(merged));
    }

    @Override
    public String toString() {
        return list.stream().map(Suggestion::text).toList().toString();
    }
}
