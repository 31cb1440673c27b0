package com.norrebex.protocol.information;

/**
 * 疾病选项（DiseaseProtocol 的 child）：与资料选项一样是 id 和 title。
 */
public class DiseaseResultProtocol extends InformationProtocol {
	private static final long serialVersionUID = 1L;
}
