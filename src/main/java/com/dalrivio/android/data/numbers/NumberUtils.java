/*
 * Turns a short arithmetic string such as "12+3" into drawable resource ids for display. Each
 * public method first strips whitespace and cuts the string into single characters. It then
 * classifies each character with isOperator and maps it with getImgId. The methods differ only in
 * which characters they keep and how they group them.
 */
package com.dalrivio.android.data.numbers;

import com.dalrivio.android.R;

import java.util.ArrayList;
import java.util.List;

public class NumberUtils {

    /**
     * Digits before the first operator go to the left list and all later digits go to the right
     * list; each operator seen replaces the stored one. For example, "12 + 3" gives left [n1, n2],
     * operator plus and right [n3], while "-5" gives an empty left list. Unknown characters are
     * added as null ids, and the result list is left null.
     */
    public static NumberHolder convertResultNumberIntoNumber(String number){
        String[] stringNumbers = stringToArray(number);
        List<Integer> firstNumber = new ArrayList<>();
        List<Integer> secondNumber = new ArrayList<>();
        Integer operator = null;
        boolean firstHalf = true;
        for (int i = 0; i < stringNumbers.length; i++) {
            String stringNumber = stringNumbers[i];
            if (isOperator(stringNumber)){
                firstHalf = false;
                operator = getImgId(stringNumber);
            } else if (firstHalf) {
                firstNumber.add(getImgId(stringNumber));
            } else {
                secondNumber.add(getImgId(stringNumber));
            }
        }
        return new NumberHolder(firstNumber,secondNumber,operator, null);
    }

    /**
     * Keeps every digit in order and drops operators and unknown characters, so "1+2" gives [n1,
     * n2].
     */
    public static List<Integer> numbersToList(String number){
        String[] stringNumbers = stringToArray(number);
        List<Integer> result = new ArrayList<>();
        for (int i = 0; i < stringNumbers.length; i++) {
            String stringNumber = stringNumbers[i];
            if (!isOperator(stringNumber)){
                Integer imgId = getImgId(stringNumber);
                if (imgId != null)
                    result.add(getImgId(stringNumber));
            }
        }
        return result;
    }

    /**
     * Looks only at the first character: "-7" gives the minus image, and "7-" gives null.
     */
    public static Integer operatorImageOfNumber(String number){
        String[] stringNumbers = stringToArray(number);
        Integer operator = null;
        if (stringNumbers.length > 0 && isOperator(stringNumbers[0])){
                operator = getImgId(stringNumbers[0]);
        }
        return operator;
    }

    /**
     * Whitespace is removed first. The lookahead (?!^) then splits at every position except the
     * start, which gives one-character strings. An empty input yields one empty string, and a null
     * input throws.
     */
    private static String[] stringToArray(String number){
        return number.replaceAll("\\s+","").split("(?!^)");
    }

    /**
     * Only the four symbols /, x, + and - count. Multiplication is a lowercase x, so X and * are
     * treated as non-operators.
     */
    private static boolean isOperator(String operator){
        boolean result = false;
        if (operator.equals("/")){
            result = true;
        }
        // any of operators
        else if (operator.equals("x")){
            result = true;
        }
        else if (operator.equals("+")){
            result = true;
        }
        else if (operator.equals("-")){
            result = true;
        }
        return result;
    }

    /**
     * Returns null for any character outside 0-9 and the four operators.
     */
    private static Integer getImgId(String stringNumber){
        Integer result = null;
        // any of numbers
        if (stringNumber.equals("0")) {
            result = R.drawable.n0;
        } else if (stringNumber.equals("1")) {
            result = R.drawable.n1;
        } else if (stringNumber.equals("2")) {
            result = R.drawable.n2;
        } else if (stringNumber.equals("3")) {
            result = R.drawable.n3;
        } else if (stringNumber.equals("4")) {
            result = R.drawable.n4;
        } else if (stringNumber.equals("5")) {
            result = R.drawable.n5;
        } else if (stringNumber.equals("6")) {
            result = R.drawable.n6;
        } else if (stringNumber.equals("7")) {
            result = R.drawable.n7;
        } else if (stringNumber.equals("8")) {
            result = R.drawable.n8;
        } else if (stringNumber.equals("9")) {
            result = R.drawable.n9;
        } else if (stringNumber.equals("0")) {
            result = R.drawable.n0;
        }
        // any of operators
        else if (stringNumber.equals("/")){
            result = R.drawable.divide;
        }
        else if (stringNumber.equals("x")){
            result = R.drawable.times;
        }
        else if (stringNumber.equals("+")){
            result = R.drawable.plus;
        }
        else if (stringNumber.equals("-")){
            result = R.drawable.minus;
        }
        return result;
    }
}
