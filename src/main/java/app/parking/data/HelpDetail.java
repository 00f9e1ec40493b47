/*
 * Holds the full detail of one help request as public fields set once by the constructor and
 * returned unchanged by getters. The detail covers submission, solving and the citizen's
 * assessment. The status appears twice, as display text and as an int code. Nothing here keeps the
 * two in step, so they can disagree if the caller builds them inconsistently.
 */
package app.parking.data;

/**
 * 求助详情: status is the status text, statusCode its code (2 is unsolved).
 */
public class HelpDetail {
    public String createTime;
    public String status;
    public String phone;
    public String carNumber;
    public String location;
    public String content;
    /**
     * solveTime, solvePerson, solveRemark and the assessment fields hold whatever the caller
     * passes. The class does not require them to be null for an unsolved request (statusCode 2).
     */
    public String solveTime;
    public String solvePerson;
    public String questionType;
    public String solveRemark;
    public String assessmentTime;
    /**
     * assessmentStar is text, not a number, so the caller must parse a rating before comparing or
     * averaging it.
     */
    public String assessmentStar;
    public String assessmentRemark;
    public double longitude;
    public double latitude;
    public int statusCode;

    public HelpDetail(String createTime, String status, String phone, String carNumber, String location, String content, String solveTime, String solvePerson, String questionType, String solveRemark, String assessmentTime, String assessmentStar, String assessmentRemark, double longitude, double latitude, int statusCode) {
        this.createTime = createTime;
        this.status = status;
        this.phone = phone;
        this.carNumber = carNumber;
        this.location = location;
        this.content = content;
        this.solveTime = solveTime;
        this.solvePerson = solvePerson;
        this.questionType = questionType;
        this.solveRemark = solveRemark;
        this.assessmentTime = assessmentTime;
        this.assessmentStar = assessmentStar;
        this.assessmentRemark = assessmentRemark;
        this.longitude = longitude;
        this.latitude = latitude;
        this.statusCode = statusCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public String getPhone() {
        return phone;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getLocation() {
        return location;
    }

    public String getContent() {
        return content;
    }

    public String getSolveTime() {
        return solveTime;
    }

    public String getSolvePerson() {
        return solvePerson;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getSolveRemark() {
        return solveRemark;
    }

    public String getAssessmentTime() {
        return assessmentTime;
    }

    public String getAssessmentStar() {
        return assessmentStar;
    }

    public String getAssessmentRemark() {
        return assessmentRemark;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
