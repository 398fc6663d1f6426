/*
 * Holds sign-up details for an individual or business account: email, password, a user type and,
 * through the four-argument constructor only, a business name. Email and password can be changed
 * later, while the type and business name stay as constructed because they have no setters.
 */
package com.selrerel.selrerel.model.entities;

import com.selrerel.selrerel.R;

public class RegisterBusinessModel {
    private String Email;
    private UserType userType = UserType.Individual;
    private String Password;
    private String BusinessName;

    public RegisterBusinessModel(String mEmail, String mPassword, UserType userType) {
        Email = mEmail;
        Password = mPassword;
        this.userType = userType;
    }

    public RegisterBusinessModel(String mEmail, String mPassword, UserType userType, String BusinessName) {
        Email = mEmail;
        this.userType = userType;
        Password = mPassword;
        this.BusinessName = BusinessName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    @Override
    public String toString() {

        return "RegisterBusinessModel [ Email = " + Email + ", Password = " + Password
                + ", UserType = " + userType
                + ", BusinessName = " + BusinessName + "]";
    }

    /**
     * Each account type carries an Android string resource id for its display label, read through
     * getUserType.
     */
    public enum UserType {
        Individual(R.string.user_type_individual),
        Business(R.string.user_type_business);

        private int userType;

        UserType(int userType) {
            this.userType = userType;
        }

        public int getUserType() {
            return userType;
        }

        /**
         * Maps a constant name to its type and returns null instead of throwing for null or
         * unknown input. Matching is case-sensitive, so "Business" gives Business but "business"
         * gives null.
         */
        public static UserType findUserType(String value) {
            try {
                return UserType.valueOf(value);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
