/*
 * native-lib: builds a script's language model for the recognizer.
 * generateLmNative reads the tagged sentences ("<s> w1 w2 ... </s>" a line) and writes
 *   <rootFolder>/<name>.vocab   the words, one a line (Phoneticize reads it), and
 *   <rootFolder>/<name>.lm.bin  a bigram model in ARPA text, with absolute discounting and back-off
 *                               weights (pocketsphinx reads ARPA under any name), where getLmFile
 *                               names it for the rootFolder the callers pass.
 * It returns the model's path, or null when the tagged file cannot be read or holds no word.
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define DISCOUNT 0.5

typedef struct { char *word; long count; long followers; long history; double seen; } Unigram;
typedef struct { int first, second; long count; } Bigram;

static Unigram *words; static int nwords, capwords;
static Bigram *pairs; static int npairs, cappairs;

static int word_index(const char *w) {
    for (int i = 0; i < nwords; i++) if (strcmp(words[i].word, w) == 0) return i;
    if (nwords == capwords) { capwords = capwords ? capwords * 2 : 64; words = realloc(words, capwords * sizeof(Unigram)); }
    words[nwords].word = strdup(w);
    words[nwords].count = words[nwords].followers = words[nwords].history = 0;
    words[nwords].seen = 0;
    return nwords++;
}

static void add_pair(int a, int b) {
    for (int i = 0; i < npairs; i++) if (pairs[i].first == a && pairs[i].second == b) { pairs[i].count++; return; }
    if (npairs == cappairs) { cappairs = cappairs ? cappairs * 2 : 64; pairs = realloc(pairs, cappairs * sizeof(Bigram)); }
    pairs[npairs].first = a; pairs[npairs].second = b; pairs[npairs].count = 1;
    words[a].followers++;
    npairs++;
}

static int by_pair(const void *x, const void *y) {
    const Bigram *a = x, *b = y;
    int c = strcmp(words[a->first].word, words[b->first].word);
    return c ? c : strcmp(words[a->second].word, words[b->second].word);
}

static void reset(void) {
    for (int i = 0; i < nwords; i++) free(words[i].word);
    free(words); free(pairs); words = NULL; pairs = NULL; nwords = capwords = npairs = cappairs = 0;
}

/* Reads the tagged file into the counts; returns the number of word tokens (markers left out). */
static long count_file(FILE *in) {
    char line[65536]; long tokens = 0;
    while (fgets(line, sizeof line, in)) {
        int previous = -1;
        for (char *t = strtok(line, " \t\r\n"); t; t = strtok(NULL, " \t\r\n")) {
            int w = word_index(t);
            words[w].count++;
            if (strcmp(t, "<s>") != 0 && strcmp(t, "</s>") != 0) tokens++;
            if (previous >= 0) { add_pair(previous, w); words[previous].history++; }
            previous = strcmp(t, "</s>") == 0 ? -1 : w;
        }
    }
    return tokens;
}

static const char *model(const char *tagged, const char *vocab, const char *lm) {
    FILE *in = fopen(tagged, "r");
    if (!in) return NULL;
    long tokens = count_file(in);
    fclose(in);
    if (tokens == 0) return NULL;
    int start = word_index("<s>");
    long total = 0;
    for (int i = 0; i < nwords; i++) if (i != start) total += words[i].count;

    FILE *v = fopen(vocab, "w");
    FILE *out = fopen(lm, "w");
    if (!v || !out) { if (v) fclose(v); if (out) fclose(out); return NULL; }
    for (int i = 0; i < nwords; i++) fprintf(v, "%s\n", words[i].word);
    fclose(v);

    /* Unigram mass seen after each history, to spread the discounted mass over the rest. */
    for (int i = 0; i < npairs; i++) {
        Bigram *p = &pairs[i];
        if (p->second != start) words[p->first].seen += (double) words[p->second].count / total;
    }
    qsort(pairs, npairs, sizeof(Bigram), by_pair);

    fprintf(out, "\\data\\\nngram 1=%d\nngram 2=%d\n\n\\1-grams:\n", nwords, npairs);
    for (int i = 0; i < nwords; i++) {
        Unigram *u = &words[i];
        double prob = i == start ? -99.0 : log10((double) u->count / total);
        double backoff = 0.0;
        if (u->history > 0 && 1.0 - u->seen > 1e-9) {
            backoff = log10(DISCOUNT * u->followers / u->history / (1.0 - u->seen));
        }
        fprintf(out, "%.4f %s %.4f\n", prob, u->word, backoff);
    }
    fprintf(out, "\n\\2-grams:\n");
    for (int i = 0; i < npairs; i++) {
        Bigram *p = &pairs[i];
        double prob = log10((p->count - DISCOUNT) / words[p->first].history);
        fprintf(out, "%.4f %s %s\n", prob, words[p->first].word, words[p->second].word);
    }
    fprintf(out, "\n\\end\\\n");
    fclose(out);
    return lm;
}

JNIEXPORT jstring JNICALL
Java_com_selrerel_lmgeneration_LmGenerationUtil_generateLmNative(JNIEnv *env, jobject thiz, jstring taggedFile,
        jstring name, jstring rootFolder, jstring userDictFolder) {
    const char *tagged = (*env)->GetStringUTFChars(env, taggedFile, NULL);
    const char *base = (*env)->GetStringUTFChars(env, name, NULL);
    const char *root = (*env)->GetStringUTFChars(env, rootFolder, NULL);
    char vocab[4096], lm[4096];
    snprintf(vocab, sizeof vocab, "%s/%s.vocab", root, base);
    snprintf(lm, sizeof lm, "%s/%s.lm.bin", root, base);
    const char *written = model(tagged, vocab, lm);
    reset();
    jstring result = written ? (*env)->NewStringUTF(env, written) : NULL;
    (*env)->ReleaseStringUTFChars(env, taggedFile, tagged);
    (*env)->ReleaseStringUTFChars(env, name, base);
    (*env)->ReleaseStringUTFChars(env, rootFolder, root);
    return result;
}
