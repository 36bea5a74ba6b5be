-- Seed rows that the code names by a fixed id (util/Constants.java and the services).
-- Loaded at every start after Hibernate has built the schema; INSERT IGNORE leaves rows already there alone.
SET FOREIGN_KEY_CHECKS = 0;

-- Id counter of main.java.util.hibernate.TableCustomGenerator: new ids start above every fixed id below.
CREATE TABLE IF NOT EXISTS tableid (id BIGINT NOT NULL PRIMARY KEY, idvalue BIGINT NOT NULL);
INSERT IGNORE INTO tableid (id, idvalue) VALUES (1, 10000);

-- Built-in accounts (Constants.Core*User) and their user views (view id = user id + 1).
INSERT IGNORE INTO users (userid, useraccount, username, usertype, status, userviewid) VALUES
	(1, 'wtbcoredb', 'wtbcoredb', 4, 0, 2),
	(28, 'wtbpublic', 'wtbpublic', 4, 0, 29),
	(30, 'wtbadmin', 'wtbadmin', 0, 0, 31),
	(32, 'wtbshenhe', 'wtbshenhe', 2, 0, 33),
	(126, 'wtbanonymous', 'wtbanonymous', 4, 0, 127);
INSERT IGNORE INTO views (viewid, viewname, viewtype, createdate, updatedate, ownerid, objtype, permissionvalue, status) VALUES
	(2, 'wtbcoredb', 0, NOW(), NOW(), 1, 0, 0, 0),
	(29, 'wtbpublic', 0, NOW(), NOW(), 28, 0, 0, 0),
	(31, 'wtbadmin', 0, NOW(), NOW(), 30, 0, 0, 0),
	(33, 'wtbshenhe', 0, NOW(), NOW(), 32, 0, 0, 0),
	(127, 'wtbanonymous', 0, NOW(), NOW(), 126, 0, 0, 0);

-- Rows of the tool service.
-- The system root band (Constants.SystemRootBand.SYSTEM_ROOTBAND, obj 42) and its view 43, the root-band lookup of
-- new tools and tool bands; the tool-repository band (Constants.ToolRepositoryBand, obj 34) and its view 35, the
-- parent of new tools and tool bands.
INSERT IGNORE INTO objs (objid, objname, description, createdate, updatedate, visitedcount, creatorid, status) VALUES
	(34, '工具库', 'tool repository band', NOW(), NOW(), 0, 30, 0),
	(42, '系统根帮区', 'system root band', NOW(), NOW(), 0, 30, 0);
INSERT IGNORE INTO bands (objid, bandtype, isinstantiated, rootbandid) VALUES
	(34, 2, 0, 42),
	(42, 3, 0, NULL);
INSERT IGNORE INTO root_band (objid, rootbandtype, databasetype, tooldbconfigid) VALUES (42, 1, 1, 0);
INSERT IGNORE INTO views (viewid, viewname, viewtype, createdate, updatedate, ownerid, objid, objtype, permissionvalue, status, originaldispatchitemid) VALUES
	(35, '工具库', 10, NOW(), NOW(), 30, 34, 1, 1023, 0, 37),
	(43, '系统根帮区', 1, NOW(), NOW(), 30, 42, 12, 1023, 0, 45);

-- Rows of the message service.
-- Bands 54/58 with views 55 (public messages) and 59 (system messages); chat rooms with their views hung under
-- them by chat-room edges (24): 62/63 the wtbpublic private room, 65/66 the wtbpublic system room and system public
-- receiver, 121/122 the customer-service room (all named in MessageManageServiceImpl or MessageManageHessianImpl).
INSERT IGNORE INTO objs (objid, objname, keywords, description, createdate, updatedate, visitedcount, creatorid, status) VALUES
	(54, '公共消息', '公共消息', '公共消息看板', NOW(), NOW(), 0, 30, 0),
	(58, '系统消息', '系统消息', '系统消息看板', NOW(), NOW(), 0, 30, 0),
	(62, '私聊公共互动室', '私聊室', '私聊室', NOW(), NOW(), 0, 28, 0),
	(65, '系统公共互动室', '系统消息互动室', '系统消息互动室', NOW(), NOW(), 0, 30, 0),
	(121, '客服互动室', '客服', '客服互动室', NOW(), NOW(), 0, 30, 0);
INSERT IGNORE INTO bands (objid, bandtype, isinstantiated) VALUES (54, 0, 0), (58, 0, 0);
INSERT IGNORE INTO chatroom (objid, roomtype, roomusernumber, invitedispatchid) VALUES
	(62, 2, 2, 0), (65, 6, 2, 0), (121, 1, 0, 0);
INSERT IGNORE INTO views (viewid, viewname, viewtype, createdate, updatedate, ownerid, objid, objtype, permissionvalue, status, originaldispatchitemid) VALUES
	(55, '公共消息', 1, NOW(), NOW(), 30, 54, 1, 1023, 0, 57),
	(59, '系统消息', 1, NOW(), NOW(), 30, 58, 1, 1023, 0, 61),
	(63, '私聊公共互动室', 1, NOW(), NOW(), 28, 62, 2, 63, 0, 69),
	(66, '系统公共互动室', 1, NOW(), NOW(), 30, 65, 2, 63, 0, 71),
	(122, '客服互动室', 1, NOW(), NOW(), 30, 121, 2, 63, 0, 125);
INSERT IGNORE INTO edge (edgeid, tailviewid, headviewid, edgetype, createdate, lastcontactdate) VALUES
	(64, 55, 63, 24, NOW(), NOW()),
	(67, 59, 66, 24, NOW(), NOW()),
	(123, 55, 122, 24, NOW(), NOW());

-- Each object view above is the original view of its own native dispatch item (type 5, from type 0), the root item
-- of the view's own dispatch, as ObjManageServiceImpl.createObj makes them: dispatch 36 (Constants.ToolRepositoryBand)
-- and item 37 of view 35, and likewise for views 43, 55, 59, 63, 66 and 122.
INSERT IGNORE INTO dispatch (dispatchid, dispatchname, createdate, creatorid, rootdispatchitemid, status, uninstalloption, dispatchtype, syncstatus) VALUES
	(36, '工具库', NOW(), 30, 37, 0, 0, 0, 0),
	(44, '系统根帮区', NOW(), 30, 45, 0, 0, 0, 0),
	(56, '公共消息', NOW(), 30, 57, 0, 0, 0, 0),
	(60, '系统消息', NOW(), 30, 61, 0, 0, 0, 0),
	(68, '私聊公共互动室', NOW(), 28, 69, 0, 0, 0, 0),
	(70, '系统公共互动室', NOW(), 30, 71, 0, 0, 0, 0),
	(124, '客服互动室', NOW(), 30, 125, 0, 0, 0, 0);
INSERT IGNORE INTO dispatchitem (dispatchitemid, dispatchitemtype, belongeddispatchid, originalviewid, status, permissionvalue, fromtype) VALUES
	(37, 5, 36, 35, 0, 1023, 0),
	(45, 5, 44, 43, 0, 1023, 0),
	(57, 5, 56, 55, 0, 1023, 0),
	(61, 5, 60, 59, 0, 1023, 0),
	(69, 5, 68, 63, 0, 63, 0),
	(71, 5, 70, 66, 0, 63, 0),
	(125, 5, 124, 122, 0, 63, 0);

SET FOREIGN_KEY_CHECKS = 1;
