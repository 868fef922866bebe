/*
 * Binds BaseListResponse to EvaluationInfo and adds no members of its own.
 */
package com.cyvoto.live.model.course;

import com.cyvoto.live.model.BaseListResponse;

public class EvaluationInfoRespone extends BaseListResponse<EvaluationInfo> {
}
