-- question_bank.sql: the bundled question bank (res/raw/question_bank).
-- Build, from this directory: sqlite3 question_bank.db < question_bank.sql
-- (uses the sqlite3 CLI's readfile() to load the PNG files next to this script).
--
-- Answer encoding: options A..F are digits 1..6.
--   q_type 0 判断: optionA 正确 / optionB 错误, answer 1 or 2
--   q_type 1 单选: one digit;  q_type 2 多选: right digits in ascending order, e.g. 134
--   q_type 3 填空, 4 计算, 5 简答: answer 1, optionA holds the answer key text
-- isImgQuestion = 1: stem and options are shown from imgQuestion / imgOption.
-- The mock exam takes 100 rows with q_type < 3, so there must be at least 100 of them.

PRAGMA encoding = 'UTF-8';
BEGIN;

-- ---------------------------------------------------------------- schema
CREATE TABLE catalog_big (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE catalog_small (_id INTEGER PRIMARY KEY, cid INTEGER, name TEXT);
CREATE TABLE articles (_id INTEGER PRIMARY KEY, title TEXT, author TEXT, htmltext TEXT NOT NULL,
                       bcid INTEGER, cid INTEGER);
CREATE TABLE searchkey (_id INTEGER PRIMARY KEY, title TEXT, key TEXT NOT NULL);
CREATE TABLE question (_id INTEGER PRIMARY KEY, mexam_type INTEGER, question TEXT,
    optionA TEXT, optionB TEXT, optionC TEXT, optionD TEXT, optionE TEXT, optionF TEXT,
    answer INTEGER, q_type INTEGER, image BLOB, q_year_month TEXT, notes TEXT, mynotes TEXT,
    imgQuestion BLOB, imgOption BLOB, isImgQuestion INTEGER);
-- Mock-exam papers; filled by the app (createRandomExam), empty here.
CREATE TABLE exam (_id INTEGER PRIMARY KEY AUTOINCREMENT, examid INTEGER, indexQuestion INTEGER,
    q_type INTEGER, title TEXT, optionA TEXT, optionB TEXT, optionC TEXT, optionD TEXT,
    optionE TEXT, optionF TEXT, notes TEXT, mynotes TEXT, rightAnswer INTEGER, wrongAnswer INTEGER,
    picture BLOB, imgTitle BLOB, imgOption BLOB, isImgQuestion INTEGER);

-- ---------------------------------------------------------------- catalogs
-- The main menu labels its three buttons with rows 1..3 and sends the ids 1, 2, 3.
INSERT INTO catalog_big VALUES (1,'学习重点'), (2,'法律法规'), (3,'考试技巧');

-- cid = catalog_big._id
INSERT INTO catalog_small VALUES
 (1,1,'基础概念'), (2,1,'常见误区'), (3,1,'记忆方法'),
 (4,2,'道路交通安全'), (5,2,'消防安全'), (6,2,'民事基础'),
 (7,3,'审题方法'), (8,3,'时间分配');

-- bcid = catalog_big._id, cid = catalog_small._id
INSERT INTO articles VALUES
 (1,'题型与答题方式','编辑部',
  '<p>题库包含<b>判断题、单选题、多选题</b>，以及填空题、计算题和简答题。</p><p>多选题须选出全部正确选项，多选、少选均不得分。图示题的题目和选项以图片给出，请输入选项字母作答。</p>',1,1),
 (2,'如何使用错题记录','编辑部',
  '<p>答错的题目会自动进入<b>错题记录表</b>。</p><p>建议每天复习一次错题，做对后可将其移出记录。</p>',1,1),
 (3,'容易混淆的急救常识','编辑部',
  '<p>常见误区：<b>油锅起火用水浇</b>、火灾时乘电梯逃生、雷雨天在大树下避雨。</p><p>正确做法是盖上锅盖隔绝空气、走安全通道、远离大树和电线杆。</p>',1,2),
 (4,'分类记忆法','编辑部',
  '<p>把知识点按主题归类，例如把 <b>110、119、120、122</b> 四个电话放在一起记。</p><p>归类后再做章节练习，效果更好。</p>',1,3),
 (5,'行人与机动车的基本规则','编辑部',
  '<p>我国道路交通实行<b>右侧通行</b>。机动车行经人行横道时应当减速行驶，遇行人正在通过应当停车让行。</p><p>法律原文可在<a href="https://www.gov.cn/">中国政府网</a>查阅。</p>',2,4),
 (6,'家庭消防要点','编辑部',
  '<p>发现火情立即拨打 <b>119</b>，说清地址和火势。</p><p>电器着火先切断电源；逃生时用湿毛巾捂住口鼻、低姿前进，不乘电梯。</p>',2,5),
 (7,'民事行为能力','编辑部',
  '<p>依照《民法典》，<b>十八周岁</b>以上的自然人为成年人。</p><p>不满八周岁的未成年人为无民事行为能力人；八周岁以上的未成年人为限制民事行为能力人。</p>',2,6),
 (8,'先读完题干再看选项','编辑部',
  '<p>注意题干中的<b>“正确的是”“错误的是”“不属于”</b>等关键词。</p><p>多选题逐项判断，单选题可先排除明显错误的选项。</p>',3,7),
 (9,'模拟考试的时间安排','编辑部',
  '<p>模拟考试共 <b>100 题、30 分钟</b>，平均每题不到 20 秒。</p><p>先做有把握的题目，拿不准的先跳过，最后统一检查。</p>',3,8);

-- ---------------------------------------------------------------- chapter search
-- key is matched with question LIKE '%key%'; 9999 lists the image questions.
INSERT INTO searchkey VALUES
 (1,'消防安全','火'), (2,'交通安全','交通'), (3,'地球与地理','地球'), (4,'民法典常识','民法典'),
 (5,'水与生活','水'), (6,'四则运算','计算'), (7,'数的整除','整除'), (8,'图示题','9999');

-- ---------------------------------------------------------------- hand-written questions
-- 判断题 (q_type 0): staged in a temp table, then copied with the fixed options.
CREATE TEMP TABLE tf (q TEXT, a INTEGER, notes TEXT);
INSERT INTO tf VALUES
 ('火警电话是 119。',1,'<b>正确。</b>火警 119，匪警 110，急救 120，交通事故 122。'),
 ('急救电话是 110。',2,'<b>错误。</b>急救电话是 120，110 是报警电话。'),
 ('道路交通事故报警电话是 122。',1,'<b>正确。</b>'),
 ('油锅起火时，应立即用水浇灭。',2,'<b>错误。</b>应盖上锅盖隔绝空气，用水浇会使热油飞溅。'),
 ('发现有人触电，应先切断电源或用干燥的绝缘物挑开电线，再施救。',1,'<b>正确。</b>直接用手拉触电者会使施救者也触电。'),
 ('发生火灾时可以乘坐电梯逃生。',2,'<b>错误。</b>火灾时可能断电，电梯井还会灌入烟气，应走安全通道。'),
 ('在我国，机动车实行右侧通行。',1,'<b>正确。</b>'),
 ('行人可以在高速公路上行走。',2,'<b>错误。</b>行人不得进入高速公路。'),
 ('驾驶机动车时接打手持电话不影响交通安全。',2,'<b>错误。</b>这会分散注意力，是违法行为。'),
 ('地球绕太阳公转一周约为一年。',1,'<b>正确。</b>约 365.25 天。'),
 ('月球本身会发光。',2,'<b>错误。</b>月光是月球反射的太阳光。'),
 ('在一个标准大气压下，水的沸点是 100 ℃。',1,'<b>正确。</b>'),
 ('水结成冰后体积会变小。',2,'<b>错误。</b>水结冰后体积变大，所以冰能浮在水面上。'),
 ('珠穆朗玛峰是世界最高峰。',1,'<b>正确。</b>海拔约 8848.86 米。'),
 ('长江是中国最长的河流。',1,'<b>正确。</b>全长约 6300 千米。'),
 ('太平洋是地球上面积最大的大洋。',1,'<b>正确。</b>'),
 ('地球表面海洋面积小于陆地面积。',2,'<b>错误。</b>海洋约占地球表面积的 71%。'),
 ('《中华人民共和国民法典》自 2021 年 1 月 1 日起施行。',1,'<b>正确。</b>'),
 ('依照民法典，十八周岁以上的自然人为成年人。',1,'<b>正确。</b>'),
 ('依照民法典，不满八周岁的未成年人是完全民事行为能力人。',2,'<b>错误。</b>不满八周岁的未成年人为无民事行为能力人。'),
 ('宪法是我国的根本大法。',1,'<b>正确。</b>'),
 ('成年人正常腋下体温一般在 36～37 ℃ 之间。',1,NULL),
 ('声音在真空中传播得最快。',2,'<b>错误。</b>声音不能在真空中传播。'),
 ('光在真空中的传播速度约为每秒 30 万千米。',1,'<b>正确。</b>'),
 ('植物进行光合作用时吸收二氧化碳、释放氧气。',1,'<b>正确。</b>'),
 ('雷雨天气时，可以躲在大树下避雨。',2,'<b>错误。</b>大树容易遭雷击，应远离。');
INSERT INTO question (q_type, question, optionA, optionB, answer, notes)
 SELECT 0, q, '正确', '错误', a, notes FROM tf ORDER BY rowid;

-- 单选题 (q_type 1) and 多选题 (q_type 2)
INSERT INTO question (q_type, question, optionA, optionB, optionC, optionD, optionE, optionF, answer, notes) VALUES
 (1,'发现火灾时应拨打的报警电话是？','110','119','120','122',NULL,NULL,2,'火警电话是 <b>119</b>。'),
 (1,'家用电器着火时，首先应该？','用水泼','用手拍打','打开窗户通风','切断电源',NULL,NULL,4,'先<b>切断电源</b>，再用干粉灭火器灭火。'),
 (1,'在火灾中逃生时，正确的做法是？','乘坐电梯','躲进衣柜','用湿毛巾捂住口鼻、低姿前进','从高楼跳下',NULL,NULL,3,'烟气向上聚集，应<b>低姿</b>撤离。'),
 (1,'交通信号灯中，表示禁止通行的是？','绿灯','红灯','黄灯闪烁','箭头绿灯',NULL,NULL,2,'<b>红灯</b>表示禁止通行。'),
 (1,'行人横过机动车道时，应当走？','人行横道','车行道中间','护栏缝隙','任意位置',NULL,NULL,1,'有人行横道的应当走<b>人行横道</b>。'),
 (1,'地球自转一周大约需要？','1 小时','7 天','24 小时','365 天',NULL,NULL,3,'自转一周约 <b>24 小时</b>，形成昼夜交替。'),
 (1,'太阳系中距离太阳最近的行星是？','金星','地球','火星','水星',NULL,NULL,4,'<b>水星</b>距离太阳最近。'),
 (1,'中国面积最大的省级行政区是？','西藏自治区','新疆维吾尔自治区','内蒙古自治区','青海省',NULL,NULL,2,'新疆约 <b>166 万平方千米</b>。'),
 (1,'世界上面积最大的大洲是？','非洲','欧洲','亚洲','北美洲','南极洲',NULL,3,'<b>亚洲</b>约 4400 万平方千米。'),
 (1,'水的化学式是？','H2O','CO2','O2','NaCl',NULL,NULL,1,'一个水分子由两个氢原子和一个氧原子构成：<b>H2O</b>。'),
 (1,'人体最大的器官是？','心脏','肝脏','皮肤','肺',NULL,NULL,3,'<b>皮肤</b>是人体面积最大的器官。'),
 (1,'北半球一年中白昼最长的节气是？','春分','夏至','秋分','冬至',NULL,NULL,2,NULL),
 (1,'下列颜色中，不属于彩虹七色的是？','红','橙','黑','紫',NULL,NULL,3,'彩虹七色：赤、橙、黄、绿、青、蓝、紫。'),
 (1,'依照民法典，成年人是指年满多少周岁的自然人？','16 周岁','18 周岁','20 周岁','22 周岁',NULL,NULL,2,'<b>十八周岁</b>以上的自然人为成年人。'),
 (1,'依照民法典，不满几周岁的未成年人为无民事行为能力人？','10 周岁','12 周岁','6 周岁','8 周岁',NULL,NULL,4,'不满<b>八周岁</b>的未成年人为无民事行为能力人。'),
 (1,'我国的根本大法是？','刑法','民法典','宪法','行政诉讼法',NULL,NULL,3,'<b>宪法</b>具有最高法律效力。'),
 (1,'一个标准大气压下，纯水的凝固点是？','0 ℃','4 ℃','100 ℃','-10 ℃',NULL,NULL,1,NULL),
 (1,'下列能源中属于可再生能源的是？','煤炭','石油','天然气','太阳能',NULL,NULL,4,'<b>太阳能</b>可以不断再生。'),
 (1,'使用灭火器灭火时，喷嘴应对准？','火焰上部','火焰根部','烟雾','周围墙壁',NULL,NULL,2,'对准<b>火焰根部</b>喷射。'),
 (1,'在道路上发生交通事故造成人员受伤，驾驶人首先应当？','立即停车、保护现场、抢救伤者并报警','驾车离开','先把车开回家','等对方处理',NULL,NULL,1,'应<b>立即停车</b>，抢救受伤人员并迅速报警。'),
 (1,'一小时有多少秒？','60','600','1440','3600','6000','86400',4,'60 × 60 = <b>3600</b>。'),
 (1,'声音在下列哪种介质中传播最快？','真空','空气','水','钢铁',NULL,NULL,4,'声音在固体中传播最快，在真空中不能传播。'),
 (1,'地球上的淡水大部分以哪种形式存在？','河流','湖泊','冰川和冰盖','大气中的水汽',NULL,NULL,3,'约七成淡水储存在<b>冰川和冰盖</b>中。'),
 (1,'我国面积最大的淡水湖是？','洞庭湖','太湖','鄱阳湖','洪泽湖',NULL,NULL,3,'<b>鄱阳湖</b>位于江西省。'),
 (1,'骑自行车时，下列做法正确的是？','双手离把','在机动车道内逆行','按交通信号通行','载人高速行驶',NULL,NULL,3,NULL),
 (2,'下列属于火灾逃生正确做法的有？','用湿毛巾捂住口鼻','乘坐电梯下楼','沿疏散指示标志撤离','身上着火时就地打滚',NULL,NULL,134,'火灾时<b>不能乘电梯</b>。'),
 (2,'下列电话号码与用途对应正确的有？','119 火警','120 急救','110 天气预报','122 交通事故报警',NULL,NULL,124,'110 是报警电话，天气预报是 12121。'),
 (2,'下列属于太阳系行星的有？','水星','月球','木星','冥王星','土星',NULL,135,'月球是卫星；冥王星 2006 年起归为<b>矮行星</b>。'),
 (2,'下列属于可再生能源的有？','风能','煤炭','太阳能','水能',NULL,NULL,134,'煤炭是化石能源，不可再生。'),
 (2,'常温常压下，下列物质呈液态的有？','水','水银','铁','氧气',NULL,NULL,12,'水银（汞）是常温下唯一的液态金属。'),
 (2,'下列国家中，位于亚洲的有？','日本','法国','印度','巴西','泰国',NULL,135,'法国在欧洲，巴西在南美洲。'),
 (2,'驾驶机动车时，下列属于违法行为的有？','酒后驾驶','系好安全带','超速行驶','闯红灯',NULL,NULL,134,'系安全带是<b>法定义务</b>，不是违法行为。'),
 (2,'依照民法典，下列自然人中属于限制民事行为能力人的有？','10 周岁的小学生','20 周岁、精神健康的大学生','16 周岁、靠父母抚养的中学生','5 周岁的儿童',NULL,NULL,13,'八周岁以上的未成年人为限制民事行为能力人；不满八周岁为无民事行为能力人。'),
 (2,'下列动物中属于哺乳动物的有？','鲸','鲨鱼','蝙蝠','企鹅','海豚','青蛙',135,'鲨鱼是鱼类，企鹅是鸟类，青蛙是两栖动物。'),
 (2,'下列现象中，属于化学变化的有？','铁生锈','冰融化','木柴燃烧','玻璃破碎',NULL,NULL,13,'化学变化有<b>新物质生成</b>。'),
 (2,'地球上的四大洋包括？','太平洋','大西洋','地中海','印度洋','北冰洋',NULL,1245,'地中海是陆间海，不是大洋。'),
 (2,'雷雨天气时，下列做法正确的有？','远离大树和电线杆','在空旷地带打伞奔跑','关好门窗','在水中游泳',NULL,NULL,13,NULL),
 (2,'下列属于人体必需营养素的有？','蛋白质','维生素','水','尼古丁',NULL,NULL,123,'尼古丁是烟草中的有害物质。');

-- 填空 (3), 计算 (4), 简答 (5): answer 1, optionA = answer key
INSERT INTO question (q_type, question, optionA, answer, notes) VALUES
 (3,'我国的火警电话是____。','119',1,NULL),
 (3,'在一个标准大气压下，水的沸点是____ ℃。','100',1,'<b>100 ℃</b>'),
 (4,'一辆汽车以 60 千米/时的速度匀速行驶 2.5 小时，行驶的路程是多少千米？','60 × 2.5 = 150（千米）',1,'路程 = 速度 × 时间。'),
 (4,'长方形的长为 8 厘米、宽为 5 厘米，求它的面积和周长。','面积 8 × 5 = 40 平方厘米；周长 (8 + 5) × 2 = 26 厘米',1,NULL),
 (5,'简述油锅起火时的正确处置方法。','关闭火源，用锅盖或湿布盖住锅面隔绝空气；不可用水浇；火势扩大时撤离并拨打 119。',1,'要点：<b>隔绝空气</b>。'),
 (5,'简述遇到交通事故时应采取的措施。','立即停车、保护现场，开启危险报警闪光灯并放置警告标志；有人受伤先抢救并拨打 120；拨打 122 报警。',1,NULL);

-- Text questions with an illustration in `image` (the text refers to what is drawn).
INSERT INTO question (q_type, question, optionA, optionB, optionC, optionD, answer, notes, image) VALUES
 (1,'观察插图，图中的图形是什么形状？','圆形','三角形','正方形','五边形',3,'插图是一个绿色的<b>正方形</b>。',readfile('ill_square_green.png')),
 (1,'观察插图，图中图形的颜色是？','红色','紫色','绿色','黑色',2,'插图是一个<b>紫色</b>的菱形。',readfile('ill_diamond_purple.png')),
 (0,'观察插图：图中是一个红色的三角形。','正确','错误',NULL,NULL,2,'<b>错误。</b>插图是一个蓝色的圆形。',readfile('ill_circle_blue.png'));

-- 图示题 (isImgQuestion 1): imgQuestion shows the shape(s), imgOption a strip labelled A-D.
-- opt_shapes.png: A 正方形 B 圆形 C 三角形 D 菱形; opt_colors.png: A 红 B 绿 C 蓝 D 黄.
INSERT INTO question (q_type, question, optionA, optionB, optionC, optionD, answer, notes, imgQuestion, imgOption, isImgQuestion) VALUES
 (1,'图示题：图中的图形是什么形状？','正方形','圆形','三角形','菱形',2,'图中是一个红色的<b>圆形</b>，选 B。',readfile('q_circle_red.png'),readfile('opt_shapes.png'),1),
 (1,'图示题：图中图形是什么颜色？','红色','绿色','蓝色','黄色',3,'图中是一个<b>蓝色</b>三角形，选 C。',readfile('q_triangle_blue.png'),readfile('opt_colors.png'),1),
 (2,'图示题：图中出现了哪些形状？','正方形','圆形','三角形','菱形',13,'图中有一个<b>正方形</b>和一个<b>三角形</b>，选 AC。',readfile('q_square_triangle_orange.png'),readfile('opt_shapes.png'),1),
 (2,'图示题：图中出现了哪些颜色？','红色','绿色','蓝色','黄色',24,'图中是一个<b>绿色</b>圆和一个<b>黄色</b>圆，选 BD。',readfile('q_circles_green_yellow.png'),readfile('opt_colors.png'),1);

-- ---------------------------------------------------------------- generated questions
-- 24 arithmetic single-choice questions: odd n a product, even n a sum. The right value c
-- and three distinct wrong values are rotated so that c lands on option p+1 (= answer).
INSERT INTO question (q_type, question, optionA, optionB, optionC, optionD, answer, notes)
WITH RECURSIVE s(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM s WHERE n < 24),
 v AS (SELECT n, n % 2 AS mul, (n + n / 4) % 4 AS p,
              CASE WHEN n % 2 THEN 3 + (n * 5) % 17 ELSE 10 + (n * 7) % 89 END AS a,
              CASE WHEN n % 2 THEN 4 + (n * 3) % 9 ELSE 15 + (n * 13) % 71 END AS b FROM s),
 w AS (SELECT *, CASE WHEN mul THEN a * b ELSE a + b END AS c FROM v),
 x AS (SELECT *, CASE WHEN mul THEN json_array(c, c + a, c - b, c + a + b)   -- b(a-1) >= 12 > 0
                          ELSE json_array(c, c + 1, c - 10, c + 10) END AS l FROM w)
SELECT 1,
       '计算：' || a || (CASE WHEN mul THEN ' × ' ELSE ' + ' END) || b || ' = ?',
       json_extract(l, '$[' || ((4 - p) % 4) || ']'),
       json_extract(l, '$[' || ((5 - p) % 4) || ']'),
       json_extract(l, '$[' || ((6 - p) % 4) || ']'),
       json_extract(l, '$[' || ((7 - p) % 4) || ']'),
       p + 1,
       '<b>' || a || (CASE WHEN mul THEN ' × ' ELSE ' + ' END) || b || ' = ' || c || '</b>'
FROM x ORDER BY n;

-- 16 true/false statements about a number m: odd n "m 是偶数", even n "m 能被 3 整除".
INSERT INTO question (q_type, question, optionA, optionB, answer, notes)
WITH RECURSIVE s(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM s WHERE n < 16),
 v AS (SELECT n, 20 + (n * 37) % 181 AS m, CASE WHEN n % 2 THEN 2 ELSE 3 END AS d FROM s)
SELECT 0,
       m || (CASE WHEN d = 2 THEN ' 是偶数。' ELSE ' 能被 3 整除。' END),
       '正确', '错误',
       CASE WHEN m % d = 0 THEN 1 ELSE 2 END,
       '<b>' || m || ' ÷ ' || d || ' = ' || (m / d) || ' 余 ' || (m % d) || '</b>，'
         || (CASE WHEN m % d = 0 THEN '所以正确。' ELSE '所以错误。' END)
FROM v ORDER BY n;

-- 8 six-option multiple-choice questions: six consecutive numbers x..x+5, exactly two are
-- multiples of 3, at options k and k+3 with k = (3 - x % 3) % 3 + 1; answer = k, k+3.
INSERT INTO question (q_type, question, optionA, optionB, optionC, optionD, optionE, optionF, answer, notes)
WITH RECURSIVE s(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM s WHERE n < 8),
 v AS (SELECT n, 10 + n * 7 AS x FROM s),
 w AS (SELECT *, (3 - x % 3) % 3 + 1 AS k FROM v)
SELECT 2, '下列数中，能被 3 整除的有哪些？',
       x, x + 1, x + 2, x + 3, x + 4, x + 5,
       k * 10 + (k + 3),
       '能被 3 整除的是 <b>' || (x + k - 1) || '</b> 和 <b>' || (x + k + 2) || '</b>。'
FROM w ORDER BY n;

-- Text questions are marked 0 explicitly (the app reads NULL as 0 too).
UPDATE question SET isImgQuestion = 0 WHERE isImgQuestion IS NULL;

COMMIT;
