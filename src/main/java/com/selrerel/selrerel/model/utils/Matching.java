/*
 * Finds where a speech hypothesis (an array of recognised words) sits inside a text's words and
 * passes the matched words to a MatchedWordsSender. matchText narrows the hypothesis to its newest
 * words and slides a window of that length over the text. It keeps the windows whose word-presence
 * dot product with the hypothesis word counts is positive, ranks them by shared bigrams and
 * trigrams, rejects weak matches, and may prefer the first half of the winner. The mShouldRealign
 * flag gates calls, and the last matched hypothesis and the match count carry over between calls
 * to shape later scoping and thresholds.
 */
package com.selrerel.selrerel.model.utils;

import com.amazonaws.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.ILogger;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.entities.Match;
import com.selrerel.selrerel.model.interfaces.MatchedWordsSender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class Matching {

  private static final int    MAX_NUMBER_OF_MATCHES_TO_SCORE = 15;
  /**
   * Matches with more words than this are rechecked against their own first half in matchText.
   */
  private static final int    SCOPED_HYPOTHESIS_MAX_LENGTH = 4;
  /**
   * Number of words before the end of the previous matched hypothesis where scopedHypothesisFor
   * starts the next scope.
   */
  private static final int    SCOPED_HYPOTHESIS_MIN_LENGTH = 2;
  /**
   * Busy flag. It is set false while a hypothesis is handled and back to true on every return
   * after the early escape, so a call arriving meanwhile is dropped.
   */
  private        boolean      mShouldRealign = true;
  /**
   * Caller's array from the last accepted match; while it is null, scoping uses the whole
   * hypothesis.
   */
  private        String[]     mLastProcessedHypothesis = null;

  /**
   * Filter words loaded in the constructor; n-grams made only of these words are not scored.
   */
  private List<String> wordsToFilter = new ArrayList<>();

  @Inject
  IOsUtil osUtil;

  @Inject
  ILogger logger;

  private float mFontMin;
  private float mFontMax;

  private int mNumberOfHypothesisProcessed = 0;
  /**
   * Count of accepted matches; once it exceeds five, matches with a dot product below 3 are no
   * longer accepted.
   */
  private int mNumberOfHypothesisMatched = 0;

  private MatchedWordsSender mMatchedWordsSender;

  public Matching(MatchedWordsSender matchedWordsSender, float fontMin, float fontMax) {
    mFontMin = fontMin;
    mFontMax = fontMax;

    // Injection has to run before osUtil is read on the next lines.
    SelreRel.getApp().inject(this);

    Gson gson = new Gson();
    // The string resource holds a JSON array of strings, which Gson parses into the filter list.
    wordsToFilter = gson.fromJson(osUtil.getString(R.string.wordsToFilter_large),
        new TypeToken<List<String>>() {
    }.getType());
    mMatchedWordsSender = matchedWordsSender;
  }

  public void matchText(String[] hypothesis, String[] text, int fontSize) {

    int minFontPercent = (int) (fontSize - mFontMin); // subtract mFontMin as it might not be 0

    logger.i("Speech: %s", Arrays.toString(hypothesis));
    logger.i("Text: %s", Arrays.toString(text));
    if (!mShouldRealign) {
      // Early escape if currently processing, or not enough time has elapsed since last processing
      logger.i("Skipping processing of hypothesis as not enough time has elapsed since last processing");
      return;
    }

    // Block further processing until this hypothesis is handled.
    mShouldRealign = false;


    float logicalPercentInverse = (mFontMax - minFontPercent) / ((mFontMax - mFontMin) / 100.0f);
    // Example: fontMin 10, fontMax 50 and fontSize 30 give offset 20, inverse (50-20)/(40/100)=75,
    // and round(75/100*2+2)=round(3.5)=4 required words. A larger font lowers the inverse and so
    // the required length.
    int minimalHypothesisForScopedHypothesisDetection = Math.round(logicalPercentInverse / 100.0f * 2.0f + 2.0f);
    logger.d("minimal scoped hypothesis length: %d", minimalHypothesisForScopedHypothesisDetection);

    // Capped at 7 words once a previous hypothesis exists; the first hypothesis is used whole.
    String[] scopedHypothesis = scopedHypothesisFor(hypothesis, 7);
    logger.i("scopedHypothesis: %s", Arrays.toString(scopedHypothesis));

    if (scopedHypothesis.length < minimalHypothesisForScopedHypothesisDetection) {
      logger.d("scopedHypothesis too short");
      mShouldRealign = true;
      return;
    }

    // Counts only hypotheses long enough to be matched.
    mNumberOfHypothesisProcessed++;

    String[] copyOfScopedHypothesis = scopedHypothesis.clone();
    List<Match> matchesWithoutNgramAnalysis = matchesUsingCosineDistanceFor(copyOfScopedHypothesis, text);

    Match lineMatched;
    if (matchesWithoutNgramAnalysis.size() == 0) {
      logger.d("matchText: arrayOfMatches.size() == 0");
      mShouldRealign = true;
      return;
    }

    if (matchesWithoutNgramAnalysis.size() == 1) {
      logger.d("matchText: arrayOfMatches.size() == 1");
      // A single cosine match still needs an n-gram score.
      ArrayList<List<String>> bigrams = ngramForTextWithSize(scopedHypothesis, 2);
      ArrayList<List<String>> trigram = ngramForTextWithSize(scopedHypothesis, 3);
      lineMatched = matchesWithoutNgramAnalysis.get(0);
      lineMatched.setScore(ngramScoreForMatch(lineMatched, bigrams, trigram));
    } else {
      logger.d("matchText: else");
      lineMatched = findBestMatchWithNgramAnalysis(matchesWithoutNgramAnalysis, ngramForTextWithSize(scopedHypothesis, 2), ngramForTextWithSize(scopedHypothesis, 3));
    }

    // Reject weak matches
    if (lineMatched.getDotProduct() < 3.0) {
      logger.d("matchText: lineMatched.dotProduct = %f", lineMatched.getDotProduct());

      // Below a dot product of 3, a match is kept only if the dot product is at least 2, the
      // n-gram score is nonzero and at most five matches were accepted before. For example, dot
      // 2.5, score 7 and three earlier matches passes.
      if (mNumberOfHypothesisMatched > 5 || lineMatched.getDotProduct() < 2.0 || lineMatched.getScore() == 0f) {
        mShouldRealign = true;
        return;
      }

    } else if (lineMatched.getScore() == 0f) {
      logger.d("matchText: lineMatched.score == 0.0f");
      mShouldRealign = true;
      return;
    }

    // See if first part of match matches better than the whole:
    if (lineMatched.getWords().length > SCOPED_HYPOTHESIS_MAX_LENGTH) {

      // Example: a 7-word match is cut to its first ceil(7/2)=4 words, which are then searched for
      // the scoped hypothesis as if they were the text.
      int adjustedLength = (int) Math.ceil((double) lineMatched.getWords().length / 2.0);
      String[] arrayOfWords = Arrays.copyOfRange(lineMatched.getWords(), 0, adjustedLength);

      List<Match> arrayOfMatches = matchesUsingCosineDistanceFor(copyOfScopedHypothesis, arrayOfWords);

      if (arrayOfMatches != null && arrayOfMatches.size() > 0) {
        // The first half is considered only when none of its windows has a larger dot product than
        // the current match; it then wins if its n-gram score is at least as high.
        if (hasGreaterDotProduct(lineMatched, arrayOfMatches)) {

          Match firstAlternativeLineMatch = findBestMatchWithNgramAnalysis(arrayOfMatches, ngramForTextWithSize(scopedHypothesis, 2), ngramForTextWithSize(scopedHypothesis, 3));

          if (firstAlternativeLineMatch.getScore() >= lineMatched.getScore()) {
            logger.d("matchText: first part matched");
            lineMatched = firstAlternativeLineMatch;
          }
        }
      }

    }

    String matchedString = StringUtils.join(" ", lineMatched.getWords());
    logger.d("matchedString: %s", matchedString);

    // Only accepted matches reach the sender; every rejecting path above returns before this.
    mMatchedWordsSender.onMatchedWordsCome(lineMatched.getWords());

    // Stored so the next call scopes from two words before this hypothesis's length.
    mLastProcessedHypothesis = hypothesis;
    mNumberOfHypothesisMatched++;
    logger.d("lastProcessedHypothesis: %s", Arrays.toString(mLastProcessedHypothesis));
    logger.d("numberOfHypothesisMach: %d", mNumberOfHypothesisMatched);
    logger.d("numberOfHypothesisProc: %d", mNumberOfHypothesisProcessed);
    mShouldRealign = true;
  }

  /**
   * Returns true on an empty list, or when no element's dot product strictly exceeds that of
   * match.
   */
  private boolean hasGreaterDotProduct(Match match, List<Match> matches) {
    if (matches.size() == 0) {
      return true;
    }
    for (Match m : matches) {
      if (m.getDotProduct() > match.getDotProduct()) {
        return false;
      }
    }
    return true;
  }

  /**
   * With a previous hypothesis of length L, this keeps the words from index L-2 onward and then at
   * most the last maxLength of them. Example: L=5 and a 9-word hypothesis keep words 3..8 (6
   * words); a 12-word hypothesis keeps words 3..11, cut to the last 7. If the new hypothesis is
   * shorter than L-2, copyOfRange throws IllegalArgumentException and the whole hypothesis is
   * used.
   */
  private String[] scopedHypothesisFor(String[] hypothesis, int maxLength) {
    String[] scopedHypothesis;

    if (mLastProcessedHypothesis == null) {

      logger.i("Using entire hypothesis as scoped hypothesis");

      scopedHypothesis = hypothesis;
    } else {
      try {
        int contextRange = SCOPED_HYPOTHESIS_MIN_LENGTH;
        int hypoLength = Math.max(mLastProcessedHypothesis.length - contextRange, 0);
        scopedHypothesis = Arrays.copyOfRange(hypothesis, hypoLength, hypothesis.length);

        if (scopedHypothesis.length > maxLength) {
          logger.i("Scoped hypothesis is too long, taking only the last %d words", maxLength);
          scopedHypothesis = Arrays.copyOfRange(scopedHypothesis, scopedHypothesis.length - maxLength, scopedHypothesis.length);
        }
      } catch (Exception e) {
        logger.d("original length %d, last length %d", hypothesis.length, mLastProcessedHypothesis.length);
        e.printStackTrace();
        scopedHypothesis = hypothesis;
      }

    }

    return scopedHypothesis;
  }

  /**
   * Counts each trimmed, non-empty word; keys are case-sensitive, so "The" and "the" count
   * separately.
   */
  private Map<String, Integer> mapUniqueWordCount(String[] sentence) {
    Map<String, Integer> result = new HashMap<>();
    for (String word : sentence) {
      String strippedWord = word.trim();

      if (strippedWord.equalsIgnoreCase("")) {
        continue;
      }

      if (result.get(strippedWord) == null) {
        result.put(strippedWord, 1);
      } else {
        int value = result.get(strippedWord);
        result.put(strippedWord, value + 1);
      }
    }
    return result;
  }

  private boolean doesArrayContainString(String[] words, String searchingfor) {
    boolean match = false;
    for (String s : words) {
      if (s.equalsIgnoreCase(searchingfor)) {
        match = true;
        break;
      }
    }
    return match;
  }

  /**
   * Case-insensitive first index of searchingfor, or -1 when it is absent.
   */
  private int getIndexOfStringInArray(String searchingfor, String[] words) {
    int indexOfSearchedString;

    indexOfSearchedString = -1;
    if (doesArrayContainString(words, searchingfor)) {
      int i = 0;
      for (String s : words) {
        if (s.equalsIgnoreCase(searchingfor)) {
          indexOfSearchedString = i;
          break;
        }
        i++;
      }
    }

    return indexOfSearchedString;

  }

  /**
   * Plain sum of pairwise products; vectors of different lengths give 0 rather than failing.
   */
  private double getDotProductBetween(ArrayList<Integer> arrayA, Integer[] arrayB) {

    if (arrayA.size() != arrayB.length) return 0;

    double dotProduct = 0;

    int lengthA = arrayA.size();

    for (int i = 0; i < lengthA; i++) {
      int integerA = arrayA.get(i);
      int integerB = arrayB[i];

      dotProduct += (double) (integerA * integerB);
    }
    return dotProduct;
  }

  /* n-gram */
  private ArrayList<List<String>> ngramForTextWithSize(String[] text, int size) {


    // Builds every run of size consecutive words; for example, size 2 over [a,b,c] gives [a,b] and
    // [b,c]. Text shorter than size gives an empty list.
    int textLength = text.length;
    ArrayList<List<String>> resultSet = new ArrayList<>();

    if (textLength >= size) {

      int[] rangeGrams = new int[textLength - (size - 1)];
      int gramLength = rangeGrams.length;
      for (int i = 0; i < gramLength; i++) {
        List<String> ngramSet = new ArrayList<>();
        int sizedLength = i + size;
        for (int j = i; j < sizedLength; j++) {
          ngramSet.add(text[j]);
        }
        // Skip ngramSet of n-words with all filtered words
        boolean shouldSkip = false;
        // Skipped only when every word is a filter word. The first non-filter word clears
        // shouldSkip and ends the loop, so [the, cat] with "the" filtered is kept.
        for (int k = 0; k < ngramSet.size(); k++) {

          if (isWordInFilterList(ngramSet.get(k))) {
            shouldSkip = true;
            if (k == ngramSet.size() - 1) {
              break;
            }

          } else {
            shouldSkip = false;
            break;
          }
        }

        if (!shouldSkip) {
          resultSet.add(ngramSet);
        }
      }
    }

    return resultSet;
  }

  /**
   * Case-insensitive linear search through wordsToFilter.
   */
  private boolean isWordInFilterList(String word) {
    boolean isFilterWord = false;

    String upperCased = word.toUpperCase();
    for (String aWordsToFilterLi : wordsToFilter) {

      String wordInLoopUpperCased = aWordsToFilterLi.toUpperCase();

      if (wordInLoopUpperCased.equalsIgnoreCase(upperCased)) {
        isFilterWord = true;
        break;
      }
    }

    return isFilterWord;
  }

  /**
   * Weights trigrams 5 and bigrams 2 that the match shares with the scoped hypothesis; for
   * example, 2 shared bigrams and 1 shared trigram give 9.
   */
  private float ngramScoreForMatch(Match match, List<List<String>> ngrams2Whole, List<List<String>> ngrams3Whole) {

    ArrayList<List<String>> ngrams2 = ngramForTextWithSize(match.getWords(), 2);
    ArrayList<List<String>> ngrams3 = ngramForTextWithSize(match.getWords(), 3);
    float score = 0.0f;

    int numberOfMatchesBigram = numberOfOverlappingNgrams(ngrams2, ngrams2Whole);
    int numberOfMatchesTrigram = numberOfOverlappingNgrams(ngrams3, ngrams3Whole);

    score = numberOfMatchesBigram * 2 + (numberOfMatchesTrigram * 5);

    logger.d("numberOfMatchesBigrams : " + numberOfMatchesBigram);
    logger.d("numberOfMatchesTrigrams : " + numberOfMatchesTrigram);
    logger.d("score : " + score);

    return score;
  }

  /**
   * Counts every equal pair across the two lists, comparing words case-sensitively, so an n-gram
   * that occurs twice in each list adds 4.
   */
  private int numberOfOverlappingNgrams(List<List<String>> ngrams1, List<List<String>> ngrams2) {
    int numberOfMatches = 0;

    for (List<String> listA : ngrams1) {

      for (List<String> listB : ngrams2) {

        if (listA.size() == listB.size()) {
          int i = 0;

          for (String string : listA) {
            if (string.equals(listB.get(i))) {
              if (i == listA.size() - 1) {
                numberOfMatches++;
              }
              i++;
            } else {

              break;
            }
          }
        }
      }

    }

    return numberOfMatches;
  }

  /**
   * Sets a score on every match as a side effect. It starts from the first match and switches only
   * to one whose score and dot product are both strictly higher than the current pick. An empty
   * list returns null, which matchText never passes.
   */
  private Match findBestMatchWithNgramAnalysis(List<Match> matches, List<List<String>> ngrams2, List<List<String>> ngrams3) {


    Match lineMatched = null;
    float dotProduct = 0;

    List<Match> matchesLimitedForNgramAnalysis = new ArrayList<>(matches.subList(0, matches.size()));

    for (Match match : matchesLimitedForNgramAnalysis) {

      match.setScore(ngramScoreForMatch(match, ngrams2, ngrams3));

      if (lineMatched != null) {
        if (match.getScore() > lineMatched.getScore() && match.getDotProduct() > dotProduct) {
          lineMatched = match;
          dotProduct = match.getDotProduct();
        }
      } else {
        lineMatched = match;
        dotProduct = match.getDotProduct();
      }

    }

    return lineMatched;
  }

  /* Cosine match computation */
  private List<Match> matchesUsingCosineDistanceFor(String[] scopedHypothesis, String[] text) {
    // Returns one Match per text window whose dot product with the hypothesis is positive, in text
    // order.
    List<Match> arrayOfMatches = new ArrayList<>();

    Map<String, Integer> mapOfWords = mapUniqueWordCount(scopedHypothesis);

    String[] uniqueWords = mapOfWords.keySet().toArray(new String[mapOfWords.size()]); // These are the unique words in the scopedHypothesis
    // Both arrays come from the same unmodified map, so index j in each refers to the same word.
    Integer[] numberOfOccurrences = mapOfWords.values().toArray(new Integer[mapOfWords.size()]);

    // A single-word hypothesis is matched by case-insensitive equality, each hit with dot product
    // 1. The stored position here is a running sum of word lengths, while the multi-word branch
    // stores the window's word index.
    if (scopedHypothesis.length == 1) {
      logger.i("Skipping use of cosine dot product on scoped hypothesis of length %d", scopedHypothesis.length);
      String firstWord = scopedHypothesis[0];
      int startIndex = 0;
      for (int i = 0; i < text.length; i++) {
        String wordInText = text[i];
        if (firstWord.equalsIgnoreCase(wordInText)) {
          arrayOfMatches.add(new Match(new String[]{wordInText}, 1, startIndex));
          logger.i("Matched Scoped Hypothesis %s to artifact text: %s at startIndex of %d", firstWord, wordInText, startIndex);
        }
        startIndex += wordInText.length();
      }
    } else {
      // Windows have the hypothesis length, and near the end shorter tail windows of at least two
      // words are used. Example: 5 text words and a 3-word hypothesis give windows at 0, 1 and 2,
      // then [3,4], then stop.
      for (int i = 0; (text.length - i) > 0; i++) {
        String[] arrayOfWords;
        if ((scopedHypothesis.length + i) <= text.length) {
          arrayOfWords = Arrays.copyOfRange(text, i, (scopedHypothesis.length + i));
        } else if (i < text.length - 1) {
          arrayOfWords = Arrays.copyOfRange(text, i, text.length);
        } else {
          break;
        }
        ArrayList<Integer> arrayInComparingTo = new ArrayList<>();

        for (int j = 0; j < numberOfOccurrences.length; j++) {
          arrayInComparingTo.add(j, 0);
        }

        // Each window word found (ignoring case) sets its slot to 1, so presence counts, not
        // repeats. Example: hypothesis [a,b,a] has counts a=2 and b=1; window [a,c,b] gives [1,1]
        // and a dot product of 3.
        for (String s : arrayOfWords) {
          String sentenceA = s;
          if (doesArrayContainString(uniqueWords, sentenceA)) {
            arrayInComparingTo.set(getIndexOfStringInArray(sentenceA, uniqueWords), 1);
          }
        }
        float dotProduct = (float) getDotProductBetween(arrayInComparingTo, numberOfOccurrences);
        if (dotProduct > 0) {

          arrayOfMatches.add(new Match(arrayOfWords, dotProduct, i));
        }
      }
    }

    return arrayOfMatches;
  }

}
