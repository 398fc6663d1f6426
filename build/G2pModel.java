/*
 * Builds src/main/assets/model.ser, the G2P model Phoneticize hands to sphinx4's G2PConverter.
 * Run once (about a minute):
 *   java -Xmx4g -cp sphinx4-core-5prealpha.jar build/G2pModel.java \
 *     /usr/share/pocketsphinx/model/en-us/cmudict-en-us.dict src/main/assets/model.ser
 * It aligns each dictionary word's letters with its phones by EM (a letter or two letters to no phone,
 * one phone or two) and writes a loop FST: <s>, then any sequence of grapheme:phones arcs costed
 * -ln p(pair), each to a state of its own that returns by <eps>, then </s>. Two letters are a
 * cluster "t|h", two phones an output "K|S", none "_".
 */
import edu.cmu.sphinx.fst.Arc;
import edu.cmu.sphinx.fst.Fst;
import edu.cmu.sphinx.fst.State;
import edu.cmu.sphinx.fst.semiring.TropicalSemiring;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;

public class G2pModel {
    static final int[][] STEPS = {{1, 0}, {1, 1}, {1, 2}, {2, 1}};
    static Map<String, Double> prob = new HashMap<>();

    public static void main(String[] args) throws Exception {
        List<String> keys = new ArrayList<>();
        Map<String, Integer> ids = new HashMap<>();
        List<int[]> lattices = new ArrayList<>();   // per word: n, m, then (i, j, step, key) per edge
        for (String line : Files.readAllLines(Paths.get(args[0]))) {
            String[] parts = line.trim().split("\\s+");
            String word = parts[0].replaceAll("\\(.*\\)$", "");
            if (parts.length < 2 || !word.matches("[a-z]+")) continue;
            String[] phones = Arrays.copyOfRange(parts, 1, parts.length);
            int n = word.length(), m = phones.length;
            List<Integer> edges = new ArrayList<>(Arrays.asList(n, m));
            for (int i = 0; i <= n; i++)
                for (int j = 0; j <= m; j++)
                    for (int s = 0; s < STEPS.length; s++)
                        if (i + STEPS[s][0] <= n && j + STEPS[s][1] <= m) {
                            String k = key(word, phones, i, j, STEPS[s]);
                            Integer id = ids.get(k);
                            if (id == null) { id = keys.size(); ids.put(k, id); keys.add(k); }
                            edges.addAll(Arrays.asList(i, j, s, id));
                        }
            lattices.add(edges.stream().mapToInt(Integer::intValue).toArray());
        }
        double[] p = new double[keys.size()];
        Arrays.fill(p, 1.0 / keys.size());                   // uniform start
        for (int it = 0; it < 8; it++) {
            double[] counts = new double[p.length];
            for (int[] w : lattices) expect(w, counts, p);
            double total = Arrays.stream(counts).sum();
            for (int k = 0; k < p.length; k++) p[k] = counts[k] / total;
        }
        Map<String, Double> bestOfLetter = new HashMap<>();
        for (int k = 0; k < p.length; k++) {
            String g = keys.get(k).split(" ")[0];
            if (p[k] >= 2e-4) prob.put(keys.get(k), p[k]);
            if (g.length() == 1 && p[k] > bestOfLetter.getOrDefault(g, 0.0)) bestOfLetter.put(g, p[k]);
        }
        for (int k = 0; k < p.length; k++) {                  // every letter keeps its likeliest pair
            String g = keys.get(k).split(" ")[0];
            if (g.length() == 1 && p[k] == bestOfLetter.get(g)) prob.put(keys.get(k), p[k]);
        }
        write(args[1]);
    }

    /** Adds each pair's expected count over all alignments of the word's lattice w. */
    static void expect(int[] w, double[] counts, double[] p) {
        int n = w[0], m = w[1];
        double[][] a = new double[n + 1][m + 1], b = new double[n + 1][m + 1];
        a[0][0] = 1;
        for (int e = 2; e < w.length; e += 4)
            a[w[e] + STEPS[w[e + 2]][0]][w[e + 1] + STEPS[w[e + 2]][1]] += a[w[e]][w[e + 1]] * p[w[e + 3]];
        b[n][m] = 1;
        for (int e = w.length - 4; e >= 2; e -= 4)
            b[w[e]][w[e + 1]] += b[w[e] + STEPS[w[e + 2]][0]][w[e + 1] + STEPS[w[e + 2]][1]] * p[w[e + 3]];
        if (a[n][m] == 0) return;
        for (int e = 2; e < w.length; e += 4)
            counts[w[e + 3]] += a[w[e]][w[e + 1]] * p[w[e + 3]]
                    * b[w[e] + STEPS[w[e + 2]][0]][w[e + 1] + STEPS[w[e + 2]][1]] / a[n][m];
    }

    static String key(String letters, String[] phones, int i, int j, int[] s) {
        String g = String.join("|", letters.substring(i, i + s[0]).split(""));
        String ph = s[1] == 0 ? "_" : String.join("|", Arrays.copyOfRange(phones, j, j + s[1]));
        return g + " " + ph;
    }

    static void write(String out) throws Exception {
        List<String> isyms = new ArrayList<>(Arrays.asList("<eps>", "<s>", "</s>"));
        List<String> osyms = new ArrayList<>(Arrays.asList("<eps>", "<s>", "</s>", "_"));
        for (char c = 'a'; c <= 'z'; c++) isyms.add(String.valueOf(c));
        List<String> keys = new ArrayList<>(prob.keySet());
        Collections.sort(keys);
        for (String k : keys) {
            String[] gp = k.split(" ");
            if (!isyms.contains(gp[0])) isyms.add(gp[0]);
            if (!osyms.contains(gp[1])) osyms.add(gp[1]);
        }
        TropicalSemiring ts = new TropicalSemiring();
        Fst fst = new Fst(ts);
        State start = new State(ts.zero()), loop = new State(ts.zero()), end = new State(ts.one());
        fst.addState(start);
        fst.addState(loop);
        fst.addState(end);
        fst.setStart(start);
        start.addArc(new Arc(1, 1, 0f, loop));
        for (String k : keys) {
            String[] gp = k.split(" ");
            State pair = new State(ts.zero());   // one state a pair: sphinx4's n-best path search
            fst.addState(pair);                  // wants no two arcs between the same two states
            loop.addArc(new Arc(isyms.indexOf(gp[0]), osyms.indexOf(gp[1]), (float) -Math.log(prob.get(k)), pair));
            pair.addArc(new Arc(0, 0, 0f, loop));
        }
        loop.addArc(new Arc(2, 2, 0f, end));
        fst.setIsyms(isyms.toArray(new String[0]));
        fst.setOsyms(osyms.toArray(new String[0]));
        fst.saveModel(out);
        System.out.println(keys.size() + " pairs, " + isyms.size() + " isyms, " + osyms.size() + " osyms");
    }
}
