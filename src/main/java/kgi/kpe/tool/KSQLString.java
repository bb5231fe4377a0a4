/*
 * Builds INSERT, UPDATE and DELETE statement text by string concatenation. Each builder collects
 * column names, values, SET pieces or WHERE conditions in StringBuilders, each piece followed by a
 * separator, and toString cuts the trailing separator while it assembles the statement. Each value
 * passed as data is wrapped in single quotes after every single quote inside it is replaced by
 * '#'. Table names, column names and operators are inserted as given.
 */
package kgi.kpe.tool;

public class KSQLString {

    public static class InsertString {

        private StringBuilder SQLTable_ = new StringBuilder();
        private StringBuilder SQLVarName_ = new StringBuilder();
        private StringBuilder SQLVarData_ = new StringBuilder();

        public InsertString(String Table) {
            SQLTable_.append("INSERT INTO " + Table + " (");
        }

        public String toString() {
            StringBuilder buf = new StringBuilder();
            buf.append(SQLTable_);
            if (SQLVarName_.length() > 0)
                buf.append(SQLVarName_.substring(0, SQLVarName_.length() - 1));
            buf.append(") VALUES (");
            if (SQLVarData_.length() > 0)
                buf.append(SQLVarData_.substring(0, SQLVarData_.length() - 1));
            buf.append(")");
            return buf.toString();
        }

        public void append(String VarName, String VarData) {
            // A null String throws NullPointerException here, while the Object overload turns null
            // into the text 'null' through String.valueOf.
            VarData = VarData.replace("'", "#");
            SQLVarName_.append(VarName).append(",");
            SQLVarData_.append("'").append(VarData).append("',");
        }

        public void append(String VarName, Object VarData) {
            SQLVarName_.append(VarName).append(",");
            SQLVarData_.append("'").append(String.valueOf(VarData).replace("'", "#")).append("',");
        }
    }

    public static class UpdateString {

        private StringBuilder StrTable_ = new StringBuilder();
        private StringBuilder StrSet_ = new StringBuilder();
        private StringBuilder SQLWhere_ = new StringBuilder();


        public UpdateString(String table) {
            // The WHERE keyword is always added in toString, even when no condition has been
            // given.
            StrTable_.append("UPDATE " + table + " SET ");
        }

        public String toString() {
            StringBuilder buf = new StringBuilder();
            buf.append(StrTable_);
            // Cuts the trailing comma left by the last SET piece.
            if (StrSet_.length() > 0)
                buf.append(StrSet_.substring(0, StrSet_.length() - 1));
            buf.append(" WHERE ");
            if (SQLWhere_.length() > 0)
                buf.append(SQLWhere_.substring(0, SQLWhere_.length()));
            return buf.toString();
        }

        public void setTable(String table) {
            // Replaces only the table prefix; SET and WHERE pieces collected so far are kept.
            StrTable_ = new StringBuilder();
            StrTable_.append("update " + table + " set ");
        }

        /**
         * Appends the text raw, with no quoting and no quote replacement.
         */
        public void asSet(String setText) {
            StrSet_.append(setText).append(",");
        }

        public void asSet(String varName, String varData) {
            asSet(varName, "=", varData);
        }

        public void asSet(String varName, Object varData) {
            asSet(varName, "=", String.valueOf(varData));
        }

        /**
         * OP goes between the column name and the quoted value, giving for example NAME='x#y',.
         */
        public void asSet(String varName, String OP, String varData) {
            varData = varData.replace("'", "#");
            StrSet_.append(varName).append(OP).append("'").append(varData).append("',");
        }

        public void asWhereE(String field, Object data) {
            asWhereBase(field, "=", String.valueOf(data));
        }

        /**
         * OP is added in front of the field only when a condition already exists, so it is ignored
         * on the first call. Example: asWhereE("A",1) then asWhereE("B",2,"AND") gives "A='1' AND
         * B='2' ".
         */
        public void asWhereE(String field, Object data, String OP) {
            if (SQLWhere_.length() > 0)
                asWhereBase(OP + " " + field, "=", String.valueOf(data));
            else
                asWhereBase(field, "=", String.valueOf(data));
        }

        /**
         * Conditions from this method and the other asWhere methods are joined by a single space
         * with no connector, so a second condition needs the three-argument asWhereE to supply AND
         * or OR.
         */
        public void asWhereG(String field, Object data) {
            asWhereBase(field, ">", String.valueOf(data));
        }

        public void asWhereL(String field, Object data) {
            asWhereBase(field, "<", String.valueOf(data));
        }

        public void asWhereGE(String field, Object data) {
            asWhereBase(field, ">=", String.valueOf(data));
        }

        public void asWhereLE(String field, Object data) {
            asWhereBase(field, "<=", String.valueOf(data));
        }

        void asWhereBase(String field, String OP, String data) {
            data = data.replace("'", "#");
            SQLWhere_.append(field).append(OP).append("'").append(data).append("' ");
        }

    }

    public static class DeleteString {

        private StringBuilder StrTable_ = new StringBuilder();
        private StringBuilder SQLWhere_ = new StringBuilder();

        public DeleteString(String Table) {
            // WHERE is always part of the prefix, so with no conditions toString ends in "WHERE ".
            StrTable_.append("Delete FROM " + Table + " WHERE ");
        }

        public String toString() {
            StringBuilder buf = new StringBuilder();
            buf.append(StrTable_);
            if (SQLWhere_.length() > 0)
                buf.append(SQLWhere_.substring(0, SQLWhere_.length() - 5));
            return buf.toString();
        }

        void asWhereBase(String VarName, String OP, String VarData) {
            VarData = VarData.replace("'", "#");
            SQLWhere_.append(VarName).append(OP).append("'").append(VarData).append("' AND ");
        }

        public void asWhere(String sqlCmd) {
            // Appends the condition text raw, with no quoting or quote replacement, and joins it
            // to the others with AND.
            SQLWhere_.append(sqlCmd).append(" AND ");
        }

        public void asWhereE(String VarName, Object VarData) {
            asWhereBase(VarName, "=", String.valueOf(VarData));
        }

        public void asWhereG(String VarName, Object VarData) {
            asWhereBase(VarName, ">", String.valueOf(VarData));
        }

        public void asWhereL(String VarName, Object VarData) {
            asWhereBase(VarName, "<", String.valueOf(VarData));
        }

        public void asWhereGE(String VarName, Object VarData) {
            asWhereBase(VarName, ">=", String.valueOf(VarData));
        }

        public void asWhereLE(String VarName, Object VarData) {
            asWhereBase(VarName, "<=", String.valueOf(VarData));
        }

    }
}
